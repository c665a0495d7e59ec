package de.welmetia.pleditor.generator.meta;

import java.math.BigDecimal;
import java.util.List;

/**
 * A compiled PL program: its statements as a syntax tree, and the source text it was built from.
 * The tree is immutable and holds no run state, so one program serves every record.
 */
public final class MetaProgram {

    private final String source;
    private final List<Statement> statements;

    public MetaProgram(String source, List<Statement> statements) {
        this.source = source;
        this.statements = List.copyOf(statements);
    }

    public List<Statement> getStatements() {
        return statements;
    }

    @Override
    public String toString() {
        return source;
    }

    /** WENN condition DANN body ENDE, or RUECKGABE value. */
    public sealed interface Statement permits If, Return {
    }

    public record If(Expression condition, List<Statement> body) implements Statement {
    }

    public record Return(Expression value) implements Statement {
    }

    /** A condition, a test or an operand. */
    public sealed interface Expression permits Not, Compare, InSet, InClassification, HasType, CurrentValue,
            BooleanLiteral, NumberLiteral, StringLiteral, FieldReference, Length, HasFormat {
    }

    /** NICHT before a whole test. */
    public record Not(Expression operand) implements Expression {
    }

    /** operator is one of /= &lt; &lt;= &gt; &gt;= =. */
    public record Compare(Expression left, String operator, Expression right) implements Expression {
    }

    /** IN {set}; text is the raw set content. */
    public record InSet(Expression operand, String text, List<SetElement> elements) implements Expression {
    }

    /** IN #name. */
    public record InClassification(Expression operand, String name) implements Expression {
    }

    /** HAT TYP type('mask'); mask is null without parenthesis. */
    public record HasType(Expression operand, String type, String mask) implements Expression {
    }

    /** WERT: the value of the field being checked. */
    public record CurrentValue() implements Expression {
    }

    public record BooleanLiteral(boolean value) implements Expression {
    }

    public record NumberLiteral(BigDecimal value) implements Expression {
    }

    public record StringLiteral(String value) implements Expression {
    }

    /** A field, e.g. "G#1.x"; resolved when the program runs. */
    public record FieldReference(String name) implements Expression {
    }

    /** &amp;WERTLAENGE(operand). */
    public record Length(Expression operand) implements Expression {
    }

    /** &amp;HAT_FORMAT('pattern', operand). */
    public record HasFormat(String pattern, Expression operand) implements Expression {
    }

    /** An element of a value set; numbers in it are written in US format, e.g. "1,500.5". */
    public sealed interface SetElement permits SingleValue, Range, Progression {
    }

    /** A value; quoted values and LEER never count as numbers. */
    public record SingleValue(String text, boolean quoted) implements SetElement {
    }

    /** A range; a null bound is unbounded. numeric tells whether the bounds are numbers. */
    public record Range(String low, boolean lowInclusive, String high, boolean highInclusive, boolean numeric)
            implements SetElement {
    }

    /** first, second..last: every value from first to last in steps of second - first. */
    public record Progression(String first, String second, String last) implements SetElement {
    }
}
