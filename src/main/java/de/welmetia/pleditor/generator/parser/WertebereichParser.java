package de.welmetia.pleditor.generator.parser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.welmetia.pleditor.generator.meta.MetaProgram.Progression;
import de.welmetia.pleditor.generator.meta.MetaProgram.Range;
import de.welmetia.pleditor.generator.meta.MetaProgram.SetElement;
import de.welmetia.pleditor.generator.meta.MetaProgram.SingleValue;

/**
 * Reads the content of a value set as the SDF parser writes it: elements joined with ", ",
 * quoted or bare values, LEER, ranges such as "1+-10" and stepped ranges such as "1, 3..9".
 * It never throws: an element it does not recognise is a bare value.
 */
public final class WertebereichParser {

    private static final String NUM = "-?\\d[\\d,]*(?:\\.\\d+)?";
    private static final Pattern NUMBER = Pattern.compile(NUM);
    private static final Pattern NUMBER_RANGE = Pattern.compile("(" + NUM + "|null)([+-]{2})(" + NUM + "|null)");
    private static final Pattern BOUNDS = Pattern.compile("[+-]{2}");

    private WertebereichParser() {
    }

    /** A number in US format ("1,500.5"), or null if the text is none. */
    public static BigDecimal toNumber(String text) {
        if (text == null || !NUMBER.matcher(text).matches()) {
            return null;
        }
        return new BigDecimal(text.replace(",", ""));
    }

    public static List<SetElement> parse(String content) {
        List<SetElement> elements = new ArrayList<SetElement>();
        int length = content.length();
        int i = 0;
        while (i < length) {
            char c = content.charAt(i);
            int close = c == '\'' ? closingQuote(content, i + 1) : -1;
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == ',') {
                // an empty element
                i++;
            } else if (close >= 0) {
                elements.add(new SingleValue(content.substring(i + 1, close), true));
                int comma = content.indexOf(',', close);
                i = comma < 0 ? length : comma + 1;
            } else {
                // A bare element ends at a comma followed by white space, so "1,500" stays whole.
                int end = i;
                while (end < length && !(content.charAt(end) == ','
                        && (end + 1 == length || Character.isWhitespace(content.charAt(end + 1))))) {
                    end++;
                }
                add(elements, content.substring(i, end).trim());
                i = end + 1;
            }
        }
        return elements;
    }

    /**
     * The quote that closes a quoted value opened before from: one followed by optional blanks and
     * a comma, a closing brace or the end; -1 if there is none.
     */
    static int closingQuote(String text, int from) {
        for (int i = from; i < text.length(); i++) {
            if (text.charAt(i) == '\'') {
                int next = i + 1;
                while (next < text.length() && Character.isWhitespace(text.charAt(next))) {
                    next++;
                }
                if (next == text.length() || text.charAt(next) == ',' || text.charAt(next) == '}') {
                    return i;
                }
            }
        }
        return -1;
    }

    private static void add(List<SetElement> elements, String element) {
        int dots = element.indexOf("..");
        Matcher range = NUMBER_RANGE.matcher(element);
        Matcher bounds = BOUNDS.matcher(element);
        if (element.equals("LEER")) {
            elements.add(new SingleValue("", true));
        } else if (dots > 0 && toNumber(element.substring(0, dots)) != null
                && toNumber(element.substring(dots + 2)) != null) {
            String second = element.substring(0, dots);
            String last = element.substring(dots + 2);
            SetElement previous = elements.isEmpty() ? null : elements.get(elements.size() - 1);
            // "x..y" continues the element before it, which is the first member of the progression.
            if (previous instanceof SingleValue && !((SingleValue) previous).isQuoted()
                    && toNumber(((SingleValue) previous).getText()) != null) {
                elements.set(elements.size() - 1, new Progression(((SingleValue) previous).getText(), second, last));
            } else {
                elements.add(new Range(second, true, last, true, true));
            }
        } else if (range.matches()) {
            elements.add(new Range(bound(range.group(1)), range.group(2).charAt(0) == '+',
                    bound(range.group(3)), range.group(2).charAt(1) == '+', true));
        } else if (bounds.find() && bounds.start() > 0) {
            elements.add(new Range(bound(element.substring(0, bounds.start())), element.charAt(bounds.start()) == '+',
                    bound(element.substring(bounds.end())), element.charAt(bounds.start() + 1) == '+', false));
        } else {
            elements.add(new SingleValue(element, false));
        }
    }

    private static String bound(String text) {
        return text.equals("null") ? null : text;
    }
}
