/*
 * Holds a parsed PL program as a tree, together with the text it was parsed from. Statements are
 * If nodes, whose bodies hold further statements, and Return nodes. Both carry Expression nodes:
 * tests such as Compare, InSet, InClassification and HasType, built on operands such as literals,
 * field references and the two function calls. InSet also holds the SetElement nodes that
 * WertebereichParser reads from the braces. Every node keeps only final fields, set once in its
 * constructor and read through getters.
 */
package de.welmetia.pleditor.generator.meta;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A compiled PL program: its statements as a syntax tree, and the source text it was built from.
 * The tree is immutable and holds no run state, so one program serves every record.
 */
public final class MetaProgram {

    /**
     * Returned by toString, so printing a program gives back exactly the text it was compiled
     * from, blanks included.
     */
    private final String source;
    private final List<Statement> statements;

    public MetaProgram(String source, List<Statement> statements) {
        this.source = source;
        // The list is copied before it is wrapped, so later changes to the caller's list do not
        // reach the program, and callers of getStatements cannot add or remove statements.
        this.statements = Collections.unmodifiableList(new ArrayList<Statement>(statements));
    }

    public List<Statement> getStatements() {
        return statements;
    }

    @Override
    public String toString() {
        return source;
    }

    /** WENN condition DANN body ENDE, or RUECKGABE value. */
    public interface Statement {
    }

    /**
     * The parser builds this from WENN condition DANN ... ENDE; body holds the statements up to
     * the matching ENDE and may hold further If nodes, so blocks nest to any depth.
     */
    public static final class If implements Statement {
        private final Expression condition;
        private final List<Statement> body;

        public If(Expression condition, List<Statement> body) {
            this.condition = condition;
            this.body = body;
        }

        public Expression getCondition() {
            return condition;
        }

        public List<Statement> getBody() {
            return body;
        }
    }

    /**
     * value is whatever the parser reads as a condition after RUECKGABE, so it may be a Not, a
     * test or a bare operand.
     */
    public static final class Return implements Statement {
        private final Expression value;

        public Return(Expression value) {
            this.value = value;
        }

        public Expression getValue() {
            return value;
        }
    }

    /** A condition, a test or an operand. */
    public interface Expression {
    }

    /** NICHT before a whole test. */
    public static final class Not implements Expression {
        /**
         * The parser accepts one NICHT only, at the start of a condition, so the operand is never
         * itself a Not.
         */
        private final Expression operand;

        public Not(Expression operand) {
            this.operand = operand;
        }

        public Expression getOperand() {
            return operand;
        }
    }

    /** operator is one of /= &lt; &lt;= &gt; &gt;= =. */
    public static final class Compare implements Expression {
        private final Expression left;
        /**
         * Both sides are operands rather than conditions, so comparisons never chain: after "a <
         * b" the parser expects the caller's next word.
         */
        private final String operator;
        private final Expression right;

        public Compare(Expression left, String operator, Expression right) {
            this.left = left;
            this.operator = operator;
            this.right = right;
        }

        public Expression getLeft() {
            return left;
        }

        public String getOperator() {
            return operator;
        }

        public Expression getRight() {
            return right;
        }
    }

    /** IN {set}; text is the raw set content. */
    public static final class InSet implements Expression {
        private final Expression operand;
        /**
         * The characters between the braces exactly as written, e.g. "1, 3..9" for IN {1, 3..9};
         * elements is the same content after WertebereichParser has read it.
         */
        private final String text;
        private final List<SetElement> elements;

        public InSet(Expression operand, String text, List<SetElement> elements) {
            this.operand = operand;
            this.text = text;
            this.elements = elements;
        }

        public Expression getOperand() {
            return operand;
        }

        public String getText() {
            return text;
        }

        public List<SetElement> getElements() {
            return elements;
        }
    }

    /** IN #name. */
    public static final class InClassification implements Expression {
        private final Expression operand;
        /**
         * Every non-blank character after # up to the next whitespace; the parser rejects an empty
         * name.
         */
        private final String name;

        public InClassification(Expression operand, String name) {
            this.operand = operand;
            this.name = name;
        }

        public Expression getOperand() {
            return operand;
        }

        public String getName() {
            return name;
        }
    }

    /** HAT TYP type('mask'); mask is null without parenthesis. */
    public static final class HasType implements Expression {
        private final Expression operand;
        /**
         * One of ZEICHENKETTE, GANZZAHL, KOMMAZAHL or DATUM; the parser rejects any other word.
         */
        private final String type;
        /**
         * The quoted text inside the parentheses, with \' and \\ already turned into ' and \.
         */
        private final String mask;

        public HasType(Expression operand, String type, String mask) {
            this.operand = operand;
            this.type = type;
            this.mask = mask;
        }

        public Expression getOperand() {
            return operand;
        }

        public String getType() {
            return type;
        }

        public String getMask() {
            return mask;
        }
    }

    /** WERT: the value of the field being checked. */
    public static final class CurrentValue implements Expression {
    }

    public static final class BooleanLiteral implements Expression {
        private final boolean value;

        public BooleanLiteral(boolean value) {
            this.value = value;
        }

        public boolean isValue() {
            return value;
        }
    }

    public static final class NumberLiteral implements Expression {
        /**
         * Read from plain digits with an optional leading minus and decimal point, e.g. "-12.5";
         * unlike set elements, it never contains thousands separators.
         */
        private final BigDecimal value;

        public NumberLiteral(BigDecimal value) {
            this.value = value;
        }

        public BigDecimal getValue() {
            return value;
        }
    }

    public static final class StringLiteral implements Expression {
        /**
         * The text between the quotes, with escapes resolved.
         */
        private final String value;

        public StringLiteral(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /** A field, e.g. "G#1.x"; resolved when the program runs. */
    public static final class FieldReference implements Expression {
        /**
         * A word that starts with a letter or _ and is no keyword; since digits, _, -, . and #
         * also count as name characters, "G#1.x" is a single name.
         */
        private final String name;

        public FieldReference(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** &amp;WERTLAENGE(operand). */
    public static final class Length implements Expression {
        private final Expression operand;

        public Length(Expression operand) {
            this.operand = operand;
        }

        public Expression getOperand() {
            return operand;
        }
    }

    /** &amp;HAT_FORMAT('pattern', operand). */
    public static final class HasFormat implements Expression {
        /**
         * The quoted first argument, escapes resolved; operand is the second argument.
         */
        private final String pattern;
        private final Expression operand;

        public HasFormat(String pattern, Expression operand) {
            this.pattern = pattern;
            this.operand = operand;
        }

        public String getPattern() {
            return pattern;
        }

        public Expression getOperand() {
            return operand;
        }
    }

    /** An element of a value set; numbers in it are written in US format, e.g. "1,500.5". */
    public interface SetElement {
    }

    /** A value; quoted values and LEER never count as numbers. */
    public static final class SingleValue implements SetElement {
        /**
         * Without its surrounding quotes; LEER is stored as empty text with quoted set to true.
         */
        private final String text;
        private final boolean quoted;

        public SingleValue(String text, boolean quoted) {
            this.text = text;
            this.quoted = quoted;
        }

        public String getText() {
            return text;
        }

        public boolean isQuoted() {
            return quoted;
        }
    }

    /** A range; a null bound is unbounded. numeric tells whether the bounds are numbers. */
    public static final class Range implements SetElement {
        /**
         * The bound as written, or null where the set says null; in "1+-10" the first sign makes
         * low 1 inclusive and the second makes high 10 exclusive.
         */
        private final String low;
        private final boolean lowInclusive;
        private final String high;
        private final boolean highInclusive;
        /**
         * True for a+-b whose bounds both match the number pattern or are null, and for a lone
         * x..y; false when the bounds are any other text.
         */
        private final boolean numeric;

        public Range(String low, boolean lowInclusive, String high, boolean highInclusive, boolean numeric) {
            this.low = low;
            this.lowInclusive = lowInclusive;
            this.high = high;
            this.highInclusive = highInclusive;
            this.numeric = numeric;
        }

        public String getLow() {
            return low;
        }

        public boolean isLowInclusive() {
            return lowInclusive;
        }

        public String getHigh() {
            return high;
        }

        public boolean isHighInclusive() {
            return highInclusive;
        }

        public boolean isNumeric() {
            return numeric;
        }
    }

    /** first, second..last: every value from first to last in steps of second - first. */
    public static final class Progression implements SetElement {
        /**
         * For "1, 3..9" first is 1, second 3 and last 9, giving 1, 3, 5, 7, 9; all three are texts
         * that read as numbers.
         */
        private final String first;
        private final String second;
        private final String last;

        public Progression(String first, String second, String last) {
            this.first = first;
            this.second = second;
            this.last = last;
        }

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }

        public String getLast() {
            return last;
        }
    }
}
