/*
 * Turns PL program text into a MetaProgram in a single left-to-right pass. metaStructureFor
 * creates a fresh Parser that holds the text and a moving position. statements reads WENN and
 * RUECKGABE blocks, condition and test read a test after an optional NICHT, and operand reads
 * literals, fields and function calls. Braced value sets are cut out by setEnd and passed to
 * WertebereichParser. A method that reads ahead a word belonging to its caller resets the
 * position, and each error reports the position and the token found there.
 */
package de.welmetia.pleditor.generator.parser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
import de.welmetia.pleditor.generator.meta.MetaProgram.Return;
import de.welmetia.pleditor.generator.meta.MetaProgram.Statement;
import de.welmetia.pleditor.generator.meta.MetaProgram.StringLiteral;

/**
 * Compiles PL program text into a MetaProgram. Syntax errors are raised here, never when the
 * program runs.
 */
public final class Helper {

    private Helper() {
    }

    /**
     * @throws ParseException with the offending token and its position
     */
    public static MetaProgram metaStructureFor(String programText) throws ParseException {
        // A new Parser is created for each call because the parser keeps its position as mutable
        // state.
        return new Parser(programText).program();
    }

    /** Scanner and recursive-descent parser in one; the position moves over the text. */
    private static final class Parser {

        /**
         * operand refuses these as field names, so a word such as DANN or KOMMAZAHL is never read
         * as a field reference.
         */
        private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList("WENN", "DANN", "ENDE", "NICHT",
                "RUECKGABE", "WAHR", "FALSCH", "WERT", "HAT", "TYP", "IN", "ZEICHENKETTE", "GANZZAHL", "KOMMAZAHL",
                "DATUM"));
        private static final Set<String> TYPES = new HashSet<String>(Arrays.asList("ZEICHENKETTE", "GANZZAHL",
                "KOMMAZAHL", "DATUM"));
        /**
         * The operators are tried in this order with startsWith; if < came before <=, then "a <=
         * 3" would match < and then fail, because "= 3" is no operand.
         */
        private static final String[] OPERATORS = { "/=", "<=", ">=", "<", ">", "=" };

        private final String text;
        /**
         * Index of the next unread character; each reading method moves it past what it has
         * consumed.
         */
        private int pos = 0;

        Parser(String text) {
            this.text = text;
        }

        MetaProgram program() throws ParseException {
            // With false, ENDE is refused at top level and the end of the text closes the program.
            List<Statement> statements = statements(false);
            return new MetaProgram(text, statements);
        }

        private List<Statement> statements(boolean untilEnde) throws ParseException {
            List<Statement> statements = new ArrayList<Statement>();
            while (true) {
                skipBlanks();
                // Running out of text inside a WENN block means an ENDE is missing.
                if (pos == text.length()) {
                    if (untilEnde) {
                        throw error("ENDE erwartet");
                    }
                    return statements;
                }
                int start = pos;
                String word = word();
                if (word.equals("WENN")) {
                    Expression condition = condition();
                    expectWord("DANN");
                    // The body is read by recursion with untilEnde set, so each ENDE closes the
                    // innermost open WENN.
                    statements.add(new If(condition, statements(true)));
                } else if (word.equals("RUECKGABE")) {
                    statements.add(new Return(condition()));
                } else if (untilEnde && word.equals("ENDE")) {
                    return statements;
                } else {
                    // Rewinds so the error shows the unexpected word, not whatever follows it.
                    pos = start;
                    throw error("WENN oder RUECKGABE erwartet");
                }
            }
        }

        private Expression condition() throws ParseException {
            int start = pos;
            // The one NICHT covers the whole test, e.g. NICHT WERT IN {1} negates the membership.
            if (word().equals("NICHT")) {
                return new Not(test());
            }
            // Not NICHT, so the word is put back for test to read as an operand.
            pos = start;
            return test();
        }

        private Expression test() throws ParseException {
            Expression operand = operand();
            // The word after the operand is read ahead to tell IN and HAT from a comparison, and
            // is undone below if it is neither.
            int start = pos;
            String word = word();
            if (word.equals("IN")) {
                skipBlanks();
                if (accept('{')) {
                    int end = setEnd();
                    String content = text.substring(pos, end);
                    pos = end + 1;
                    return new InSet(operand, content, WertebereichParser.parse(content));
                } else if (accept('#')) {
                    int end = pos;
                    // Any non-blank character belongs to the name; the name ends only at
                    // whitespace or at the end of the text.
                    while (end < text.length() && !Character.isWhitespace(text.charAt(end))) {
                        end++;
                    }
                    if (end == pos) {
                        throw error("Name der Klassifikation erwartet");
                    }
                    String name = text.substring(pos, end);
                    pos = end;
                    return new InClassification(operand, name);
                }
                throw error("{ oder # erwartet");
            } else if (word.equals("HAT")) {
                expectWord("TYP");
                int typeStart = pos;
                String type = word();
                if (!TYPES.contains(type)) {
                    pos = typeStart;
                    throw error("Typname erwartet");
                }
                String mask = null;
                skipBlanks();
                if (accept('(')) {
                    // string skips no blanks, so the quote must follow ( directly, and ) must
                    // follow the closing quote directly.
                    mask = string();
                    expect(')');
                }
                return new HasType(operand, type, mask);
            }
            // Neither IN nor HAT: the word read ahead belongs to the caller, e.g. DANN, so the
            // position is restored before looking for an operator.
            pos = start;
            skipBlanks();
            for (String operator : OPERATORS) {
                if (text.startsWith(operator, pos)) {
                    pos += operator.length();
                    return new Compare(operand, operator, operand());
                }
            }
            // No operator, so the operand itself is the test, e.g. WENN WAHR DANN.
            return operand;
        }

        private Expression operand() throws ParseException {
            skipBlanks();
            // At the end of the text c is a blank, which no branch accepts, so the error below
            // reports Ende des Programms.
            char c = pos < text.length() ? text.charAt(pos) : ' ';
            if (c == '\'') {
                return new StringLiteral(string());
            } else if (Character.isDigit(c) || (c == '-' && pos + 1 < text.length()
                    && Character.isDigit(text.charAt(pos + 1)))) {
                // A minus starts a number only when a digit follows it, which the condition above
                // checks.
                int start = pos++;
                // A point is taken only when a digit follows it, so "1.5" is one number, while in
                // "10." the point is left unread.
                while (pos < text.length() && (Character.isDigit(text.charAt(pos))
                        || (text.charAt(pos) == '.' && pos + 1 < text.length() && Character.isDigit(text.charAt(pos + 1))))) {
                    pos++;
                }
                return new NumberLiteral(new BigDecimal(text.substring(start, pos)));
            } else if (c == '&') {
                // start marks the &, so an unknown function is reported together with its whole
                // call token.
                int start = pos++;
                String function = word();
                skipBlanks();
                expect('(');
                Expression call;
                if (function.equals("WERTLAENGE")) {
                    call = new Length(operand());
                } else if (function.equals("HAT_FORMAT")) {
                    skipBlanks();
                    String pattern = string();
                    skipBlanks();
                    expect(',');
                    call = new HasFormat(pattern, operand());
                } else {
                    pos = start;
                    throw error("unbekannte Funktion");
                }
                skipBlanks();
                expect(')');
                return call;
            } else if (Character.isLetter(c) || c == '_') {
                int start = pos;
                String name = word();
                // WERT, WAHR and FALSCH are the keywords that act as operands; any other keyword
                // is refused here rather than taken as a field name.
                if (name.equals("WERT")) {
                    return new CurrentValue();
                } else if (name.equals("WAHR") || name.equals("FALSCH")) {
                    return new BooleanLiteral(name.equals("WAHR"));
                } else if (KEYWORDS.contains(name)) {
                    pos = start;
                    throw error("Operand erwartet");
                }
                return new FieldReference(name);
            }
            throw error("Operand erwartet");
        }

        /** A run of name characters: letters, digits, _, -, . and #; empty if there is none. */
        private String word() {
            // Blanks are skipped first, so callers can read the next word right after a token;
            // because - is a name character, WERT-1 written without blanks is one field name.
            skipBlanks();
            int start = pos;
            while (pos < text.length()) {
                char c = text.charAt(pos);
                if (!(Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.' || c == '#')) {
                    break;
                }
                pos++;
            }
            return text.substring(start, pos);
        }

        private String string() throws ParseException {
            // The caller must have skipped blanks already, because the opening quote is expected
            // exactly at pos.
            int start = pos;
            expect('\'');
            StringBuilder value = new StringBuilder();
            while (pos < text.length()) {
                char c = text.charAt(pos++);
                if (c == '\'') {
                    return value.toString();
                } else if (c == '\\') {
                    if (pos == text.length() || (text.charAt(pos) != '\'' && text.charAt(pos) != '\\')) {
                        throw error("unzulaessige Escape-Sequenz");
                    }
                    value.append(text.charAt(pos++));
                } else {
                    value.append(c);
                }
            }
            // Points the error at the opening quote of the unclosed string.
            pos = start;
            throw error("Zeichenkette nicht abgeschlossen");
        }

        /**
         * The closing brace of a set: the first one outside quotes, where a quote closes only before
         * optional blanks and a comma or brace. If the quotes do not balance, the last brace before
         * the next DANN.
         */
        private int setEnd() throws ParseException {
            for (int i = pos; i < text.length(); i++) {
                if (text.charAt(i) == '}') {
                    return i;
                } else if (text.charAt(i) == '\'') {
                    // A quote jumps to its closing quote, found by the same rule
                    // WertebereichParser uses, so the brace in {'a}b', 'c'} is passed over.
                    i = WertebereichParser.closingQuote(text, i + 1);
                    if (i < 0) {
                        break;
                    }
                }
            }
            // Used when no closing quote is found: the last brace before the next DANN, or before
            // the end of the text when there is no DANN.
            int dann = text.indexOf("DANN", pos);
            int end = text.lastIndexOf('}', dann < 0 ? text.length() : dann);
            // No brace at or after the current position means the set is never closed.
            if (end < pos) {
                throw error("} erwartet");
            }
            return end;
        }

        private void expectWord(String expected) throws ParseException {
            int start = pos;
            // Rewinds so the error shows the word actually found.
            if (!word().equals(expected)) {
                pos = start;
                throw error(expected + " erwartet");
            }
        }

        private void expect(char expected) throws ParseException {
            // expect and accept skip no blanks, so callers skip them first wherever blanks are
            // allowed.
            if (!accept(expected)) {
                throw error(expected + " erwartet");
            }
        }

        private boolean accept(char expected) {
            if (pos < text.length() && text.charAt(pos) == expected) {
                pos++;
                return true;
            }
            return false;
        }

        private void skipBlanks() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        private ParseException error(String message) {
            // The token is the run of non-blank characters at the error position; for "WENN WERT =
            // DANN" the operand after = fails at position 12, and 'DANN' is reported.
            skipBlanks();
            int end = pos;
            while (end < text.length() && !Character.isWhitespace(text.charAt(end))) {
                end++;
            }
            String token = pos < text.length() ? "'" + text.substring(pos, end) + "'" : "Ende des Programms";
            return new ParseException("PL-Syntaxfehler an Position " + pos + ": " + message + ", gefunden " + token, pos);
        }
    }
}
