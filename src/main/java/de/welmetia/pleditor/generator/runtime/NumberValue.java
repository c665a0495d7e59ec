package de.welmetia.pleditor.generator.runtime;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * A number. Text is read in the normalised form of data values: ',' is the decimal separator and
 * '.' groups exactly three digits, e.g. "1.234,5".
 */
public class NumberValue extends Value {

    private static final Pattern ZAHL = Pattern.compile("[+-]?(\\d+|\\d{1,3}(\\.\\d{3})+)(,\\d+)?");

    private final BigDecimal value;

    public NumberValue(String text) throws ValueConversionException {
        this.value = parse(text);
        if (value == null) {
            throw new ValueConversionException("Der Wert '" + text + "' ist keine Zahl.");
        }
    }

    /** The number a normalised data value stands for, or null if it is none. */
    public static BigDecimal parse(String text) {
        if (text == null || !ZAHL.matcher(text).matches()) {
            return null;
        }
        return new BigDecimal(text.replace("+", "").replace(".", "").replace(',', '.'));
    }

    public NumberValue(BigDecimal value) {
        this.value = value;
    }

    public BigDecimal asBigDecimal() {
        return value;
    }

    public long asLong() throws ValueConversionException {
        try {
            return value.longValueExact();
        } catch (ArithmeticException e) {
            throw new ValueConversionException("Der Wert '" + asString() + "' ist keine ganze Zahl im Wertebereich.");
        }
    }

    public double asDouble() {
        return value.doubleValue();
    }

    @Override
    public String asString() {
        return value.toPlainString();
    }
}
