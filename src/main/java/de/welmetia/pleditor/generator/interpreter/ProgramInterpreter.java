/*
 * Tree-walking evaluator for PL programs: execute runs the statement list, run steps through
 * RUECKGABE and IF statements with their nested bodies, and evaluate turns each expression into an
 * Operand. A field expression resolves to the part of the record that holds the field, and its
 * text or number is read only when a test or comparison asks for it. Comparisons, set membership
 * and type tests pick numeric or text handling from whether the operands are numeric. All state
 * lives in the context and in the operands of one run.
 */
package de.welmetia.pleditor.generator.interpreter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import de.welmetia.pleditor.generator.masken.DatumMaskenParser;
import de.welmetia.pleditor.generator.masken.KommaZahlMaske;
import de.welmetia.pleditor.generator.masken.KommaZahlMaskenParser;
import de.welmetia.pleditor.generator.meta.MetaProgram;
import de.welmetia.pleditor.generator.meta.MetaProgram.BooleanLiteral;
import de.welmetia.pleditor.generator.meta.MetaProgram.Compare;
import de.welmetia.pleditor.generator.meta.MetaProgram.CurrentValue;
import de.welmetia.pleditor.generator.meta.MetaProgram.Expression;
import de.welmetia.pleditor.generator.meta.MetaProgram.FieldReference;
import de.welmetia.pleditor.generator.meta.MetaProgram.HasFormat;
import de.welmetia.pleditor.generator.meta.MetaProgram.HasType;
import de.welmetia.pleditor.generator.meta.MetaProgram.If;
import de.welmetia.pleditor.generator.meta.MetaProgram.InClassification;
import de.welmetia.pleditor.generator.meta.MetaProgram.InSet;
import de.welmetia.pleditor.generator.meta.MetaProgram.Length;
import de.welmetia.pleditor.generator.meta.MetaProgram.Not;
import de.welmetia.pleditor.generator.meta.MetaProgram.NumberLiteral;
import de.welmetia.pleditor.generator.meta.MetaProgram.Progression;
import de.welmetia.pleditor.generator.meta.MetaProgram.Range;
import de.welmetia.pleditor.generator.meta.MetaProgram.Return;
import de.welmetia.pleditor.generator.meta.MetaProgram.SetElement;
import de.welmetia.pleditor.generator.meta.MetaProgram.SingleValue;
import de.welmetia.pleditor.generator.meta.MetaProgram.Statement;
import de.welmetia.pleditor.generator.meta.MetaProgram.StringLiteral;
import de.welmetia.pleditor.generator.parser.WertebereichParser;
import de.welmetia.pleditor.generator.runtime.ClassificationGroup;
import de.welmetia.pleditor.generator.runtime.FeldDeskriptorImpl;
import de.welmetia.pleditor.generator.runtime.NumberValue;
import de.welmetia.pleditor.generator.runtime.Value;
import de.welmetia.pleditor.generator.runtime.ValueConversionException;
import de.welmetia.pleditor.generator.runtime.ValueFactory;
import de.welmetia.pleditor.generator.runtime.plausi.FeldDeskriptorInterface;
import de.welmetia.pleditor.generator.runtime.plausi.SatzInterface;

/**
 * Runs PL programs against the record of a context. Keeps no state between runs, so one
 * instance serves all calls.
 */
public class ProgramInterpreter {

    public ProgramInterpreter() {
    }

    /** The value of the first RUECKGABE reached, or FALSCH when the program ends without one. */
    public Value execute(MetaProgram program, InterpreterContext context) throws Exception {
        // A null result from run means that no RUECKGABE was reached on the path taken.
        Value result = run(program.getStatements(), context);
        return result != null ? result : ValueFactory.instance().valueFor(false);
    }

    private Value run(List<Statement> statements, InterpreterContext context) throws Exception {
        for (Statement statement : statements) {
            if (statement instanceof Return) {
                // The first RUECKGABE reached ends the whole run, even from inside nested IF
                // bodies. Its value is materialised here, so a field is read at this point.
                return evaluate(((Return) statement).getValue(), context).value();
            }
            // Every statement that is not a RUECKGABE is handled as an IF, which has no else
            // branch.
            If i = (If) statement;
            if (evaluate(i.getCondition(), context).value().asBoolean()) {
                // A body that ends without RUECKGABE returns null, and the statements after the IF
                // run next. A non-null result passes straight up.
                Value result = run(i.getBody(), context);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    private Operand evaluate(Expression expression, InterpreterContext context) throws Exception {
        if (expression instanceof Not) {
            // The operand is turned into a value and then into a truth value before it is negated.
            return bool(!evaluate(((Not) expression).getOperand(), context).value().asBoolean());
        } else if (expression instanceof Compare) {
            Compare compare = (Compare) expression;
            // Left is evaluated before right, and both are evaluated before comparing, so a
            // failing field lookup on either side throws.
            return bool(compare(evaluate(compare.getLeft(), context), compare.getOperator(),
                    evaluate(compare.getRight(), context)));
        } else if (expression instanceof InSet) {
            InSet in = (InSet) expression;
            Operand operand = evaluate(in.getOperand(), context);
            String text = operand.text();
            // The number is parsed once for all elements, and only for numeric operands.
            BigDecimal number = operand.numeric() ? NumberValue.parse(text) : null;
            boolean member = false;
            for (SetElement element : in.getElements()) {
                // The loop visits every element even after a match. Text is null when the field
                // has no value, and then the operand belongs to no element.
                member |= text != null && contains(element, text, number, operand.numeric());
            }
            return bool(member);
        } else if (expression instanceof InClassification) {
            InClassification in = (InClassification) expression;
            // The classification is looked up before the operand is evaluated, so an unknown name
            // fails even when the field has no value.
            ClassificationGroup group = context.getClassificationFactory().getClassificationGroup(in.getName());
            if (group == null) {
                throw new IllegalStateException("Die Klassifikation #" + in.getName() + " ist nicht bekannt.");
            }
            Operand operand = evaluate(in.getOperand(), context);
            String text = operand.text();
            // A field without value is in no classification; numeric operands pass their parsed
            // number along with the text.
            return bool(text != null && group.containsCode(text, operand.numeric() ? NumberValue.parse(text) : null));
        } else if (expression instanceof HasType) {
            HasType has = (HasType) expression;
            return bool(hasType(evaluate(has.getOperand(), context).text(), has.getType(), has.getMask()));
        } else if (expression instanceof HasFormat) {
            HasFormat format = (HasFormat) expression;
            String text = evaluate(format.getOperand(), context).text();
            // Pattern.matches requires the whole text to match and compiles the pattern on every
            // evaluation.
            return bool(text != null && Pattern.matches(format.getPattern(), text));
        } else if (expression instanceof Length) {
            String text = evaluate(((Length) expression).getOperand(), context).text();
            // A field without value has length 0. The result is a NumberValue, so it compares as a
            // number.
            return new Operand(new NumberValue(BigDecimal.valueOf(text == null ? 0 : text.length())));
        } else if (expression instanceof CurrentValue) {
            // WERT is the context's current field, read from the context's record like any named
            // field.
            return field((FeldDeskriptorImpl) context.getCurrentField(), context.getSatz());
        } else if (expression instanceof FieldReference) {
            String name = ((FieldReference) expression).getName();
            // The name is resolved through the factory on every evaluation; a NoSuchFieldException
            // from the factory propagates.
            return field(context.getFieldDescriptorFactory().getFieldDescriptor(name), context.getSatz());
        } else if (expression instanceof NumberLiteral) {
            return new Operand(new NumberValue(((NumberLiteral) expression).getValue()));
        } else if (expression instanceof StringLiteral) {
            return new Operand(ValueFactory.instance().valueFor(((StringLiteral) expression).getValue()));
        }
        // Any expression not matched above is taken to be a truth literal.
        return bool(((BooleanLiteral) expression).isValue());
    }

    private static Operand bool(boolean value) {
        return new Operand(ValueFactory.instance().valueFor(value));
    }

    /**
     * Descends through the field's groups; a group without index means its first instance. A
     * group instance that is not there leaves the field without value.
     */
    private static Operand field(FeldDeskriptorImpl field, SatzInterface satz) throws Exception {
        // Ancestors are collected from the field upward and each is inserted at the front, so the
        // list runs from the outermost group to the innermost.
        List<FeldDeskriptorImpl> groups = new ArrayList<FeldDeskriptorImpl>();
        for (FeldDeskriptorInterface group = field.getVorgaenger(); group != null; group = group.getVorgaenger()) {
            groups.add(0, (FeldDeskriptorImpl) group);
        }
        for (FeldDeskriptorImpl group : groups) {
            if (group.getIndizes() == null || group.getIndizes().length == 0) {
                // The replacement descriptor points at instance 0 and has no parent; it serves
                // only for this level.
                group = new GenericFieldDescriptor(group.getTypDeskriptor(), new int[] { 0 }, null);
            }
            // Only the first index is checked. For example, with group index 2 and a record that
            // holds 2 instances, 2 <= 2 leaves the field without value.
            if (satz.getLaenge(group, null) <= group.getIndizes()[0]) {
                // A missing instance gives a field operand with no record, whose text is null and
                // whose number is 0.
                return new Operand(null, field);
            }
            // Each step narrows the record to the selected group instance, so the final record
            // holds the field itself.
            satz = satz.getSubSatz(group);
        }
        return new Operand(satz, field);
    }

    private static boolean compare(Operand left, String operator, Operand right) throws Exception {
        int order;
        if (left.numeric() || right.numeric()) {
            // If either side is numeric, both are compared as numbers: a GANZZAHL field against
            // the text literal "7" parses "7". A field without value counts as 0 here.
            // BigDecimal.compareTo ignores scale, so 5.0 equals 5.
            order = left.number().compareTo(right.number());
        } else if (left.isBoolean() || right.isBoolean()) {
            // Truth values are only equal (0) or unequal (1), so < is never true for them, and >
            // and >= hold exactly when they differ.
            order = left.value().asBoolean() == right.value().asBoolean() ? 0 : 1;
        } else if (left.text() == null || right.text() == null) {
            // In text comparison a field without value is only unequal: /= is true and every other
            // operator is false.
            return operator.equals("/=");
        } else {
            // String.compareTo orders by UTF-16 code units, so as text "10" is less than "9".
            order = left.text().compareTo(right.text());
        }
        switch (operator) {
        case "=":
            return order == 0;
        case "/=":
            return order != 0;
        case "<":
            return order < 0;
        case "<=":
            return order <= 0;
        case ">":
            return order > 0;
        // Any operator not matched above is treated as >=.
        default:
            return order >= 0;
        }
    }

    /**
     * Numeric fields compare their number with numbers and ranges of numbers, and hold no other
     * value in such a range; quoted elements, text and fields of other types compare as text.
     */
    private static boolean contains(SetElement element, String text, BigDecimal number, boolean numeric) {
        if (element instanceof SingleValue) {
            SingleValue single = (SingleValue) element;
            // A quoted element never becomes a number, so it always compares as text. An unquoted
            // element that does not parse also falls back to text.
            BigDecimal value = single.isQuoted() ? null : WertebereichParser.toNumber(single.getText());
            // The number 5.00 against the element 5 compares equal by value, so it matches even
            // though the texts differ.
            return number != null && value != null ? number.compareTo(value) == 0 : text.equals(single.getText());
        } else if (element instanceof Range) {
            Range range = (Range) element;
            if (numeric && range.isNumeric()) {
                // A numeric operand whose text does not parse lies in no numeric range.
                if (number == null) {
                    return false;
                }
                BigDecimal low = WertebereichParser.toNumber(range.getLow());
                BigDecimal high = WertebereichParser.toNumber(range.getHigh());
                // A null bound leaves that side open. For the range 1..10 and the number 10,
                // lowOrder is 1 and highOrder is 0, so membership depends on isHighInclusive.
                return within(low == null ? 0 : number.compareTo(low), range.isLowInclusive(),
                        high == null ? 0 : high.compareTo(number), range.isHighInclusive(), low == null, high == null);
            }
            // All other cases compare the text with the raw bound strings; a null bound is open
            // here too.
            return within(range.getLow() == null ? 0 : text.compareTo(range.getLow()), range.isLowInclusive(),
                    range.getHigh() == null ? 0 : range.getHigh().compareTo(text), range.isHighInclusive(),
                    range.getLow() == null, range.getHigh() == null);
        }
        Progression progression = (Progression) element;
        BigDecimal first = WertebereichParser.toNumber(progression.getFirst());
        // The step is the difference between the first two listed values: for 3, 6 .. 15 it is 3.
        BigDecimal step = WertebereichParser.toNumber(progression.getSecond()).subtract(first);
        BigDecimal last = WertebereichParser.toNumber(progression.getLast());
        // Membership needs first <= number <= last and a whole number of steps from first. The
        // number 12 gives (12-3) rem 3 = 0 and is in, while 13 gives 1 and is out. A zero step
        // admits only first, without dividing by zero.
        return number != null && number.compareTo(first) >= 0 && number.compareTo(last) <= 0
                && (step.signum() == 0 ? number.compareTo(first) == 0
                        : number.subtract(first).remainder(step).signum() == 0);
    }

    /** lowOrder compares the value with the low bound, highOrder the high bound with the value. */
    private static boolean within(int lowOrder, boolean lowInclusive, int highOrder, boolean highInclusive,
            boolean noLow, boolean noHigh) {
        // Each side holds when it has no bound, when its order is positive, or when its order is
        // zero and the bound is inclusive.
        return (noLow || lowOrder > 0 || (lowInclusive && lowOrder == 0))
                && (noHigh || highOrder > 0 || (highInclusive && highOrder == 0));
    }

    private static boolean hasType(String text, String type, String mask) throws Exception {
        // A field without value has no type.
        if (text == null) {
            return false;
        } else if (type.equals("GANZZAHL")) {
            // Whole numbers are checked by a KommaZahlMaske, with "-" as the mask when none is
            // given; the cast relies on the parser returning that class.
            return ((KommaZahlMaske) new KommaZahlMaskenParser().parse(mask == null ? "-" : mask)).pruefeGanzzahl(text);
        } else if (type.equals("KOMMAZAHL")) {
            // Without a mask, any text that NumberValue.parse accepts counts as a decimal number;
            // with a mask, the mask decides.
            return mask == null ? NumberValue.parse(text) != null : new KommaZahlMaskenParser().parse(mask).pruefe(text);
        } else if (type.equals("DATUM") && mask != null) {
            // A date mask checks the length, digits at the field positions and the month,
            // day-of-month and time ranges.
            return new DatumMaskenParser().parse(mask).pruefe(text);
        }
        // Every other type, and DATUM without a mask, is accepted without a check.
        return true;
    }

    /**
     * An operand: a value, or a field that is read when asked, as text for checks and as a number
     * for comparisons. A field whose group instance is missing has no record.
     */
    private static final class Operand {
        /**
         * Set only for plain values; it stays null for field operands.
         */
        private final Value value;
        /**
         * The part of the record that holds the field, or null when a group instance was missing.
         */
        private final SatzInterface satz;
        private final FeldDeskriptorImpl field;

        Operand(Value value) {
            this.value = value;
            this.satz = null;
            this.field = null;
        }

        Operand(SatzInterface satz, FeldDeskriptorImpl field) {
            this.value = null;
            this.satz = satz;
            this.field = field;
        }

        /** Number literals, lengths and fields of the types GANZZAHL (0) and KOMMAZAHL (2). */
        boolean numeric() {
            // A value operand is numeric only as a NumberValue. A field operand is numeric by its
            // declared type, whether or not it holds a value.
            int typ = field == null ? -1 : field.getTypDeskriptor().getTyp();
            return value instanceof NumberValue || typ == 0 || typ == 2;
        }

        /** Truth values: WAHR, FALSCH and the results of tests. */
        boolean isBoolean() {
            // A value operand is a truth value when asBoolean converts it without a
            // ValueConversionException. Field operands never are, so fields never compare as truth
            // values.
            try {
                if (field == null) {
                    value.asBoolean();
                    return true;
                }
            } catch (ValueConversionException e) {
                // not a truth value
            }
            return false;
        }

        String text() throws Exception {
            if (field == null) {
                return value.asString();
            }
            // Null both for a missing group instance and for a field without value; the tests
            // treat the two alike.
            return satz != null && satz.hatWert(field) ? satz.getString(field) : null;
        }

        BigDecimal number() throws Exception {
            if (value instanceof NumberValue) {
                return ((NumberValue) value).asBigDecimal();
            } else if (field == null) {
                // A non-number value such as a text literal is parsed as a number. This happens
                // when the other side of a comparison is numeric.
                return new NumberValue(value.asString()).asBigDecimal();
            } else if (satz == null) {
                // A missing group instance counts as 0.
                return BigDecimal.ZERO;
            }
            int typ = field.getTypDeskriptor().getTyp();
            if (typ == 0) {
                return BigDecimal.valueOf(satz.getLong(field));
            } else if (typ == 2) {
                // BigDecimal.valueOf(double) goes through Double.toString, so a stored 0.1 gives
                // 0.1 rather than its binary expansion.
                return BigDecimal.valueOf(satz.getDouble(field));
            }
            // Fields of other types are parsed from their text.
            return new NumberValue(satz.getString(field)).asBigDecimal();
        }

        Value value() throws Exception {
            // A field operand becomes a value made from its text, which is read at this point.
            return field == null ? value : ValueFactory.instance().valueFor(text());
        }
    }
}
