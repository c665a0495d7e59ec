/*
 * Translates the type child of an XSD-like simpleType element (string, normalisedString, token,
 * decimal, the three integer kinds, formattedDate) into type, length, minimum length and display
 * mask on a feature object supplied beforehand via setMerkmal. The simpleType start tag enables
 * the parser so that later open and close tags are routed to it. Each start tag is first
 * namespace-checked, then handed to handleAttributes, which picks the branch by local name. The
 * simpleType end tag disables the parser again. No object of its own is produced; results live
 * only in the shared feature object.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.pleditor.generator.masken.AbstractMaske;
import de.welmetia.pleditor.generator.masken.MaskenParserFaktory;
import de.welmetia.pleditor.generator.masken.MaskenParserInterface;
import de.welmetia.sdf.generator.meta.Types;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmal;
import de.werum.sis.meta.MetaElementInterface;
import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SubParser;
import de.werum.sis.meta.parser.SuperParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser fuer das Element <code>simpleType</code>; uebertraegt Typ, Laenge und Maske auf das aktuelle Merkmal.
 */
public class SimpleTypeParser extends SubParser {

    /** Das aktuelle Merkmal */
    private MetaSDFMerkmal merkmal;

    /**
     * Der Konstruktor des SimpleTypeParsers
     *
     * @param parent  Der uebergeordnete Parser
     * @param resolver Der Resolver
     */
    public SimpleTypeParser(SuperParser parent, ResolverInterface resolver) {
        // Delegates parent and resolver to SubParser; the feature stays null until setMerkmal is
        // called.
        super(parent, resolver);
        // With a null feature, type tags are still accepted and namespace-checked, but
        // handleAttributes records nothing.
        merkmal = null;
    }

    /**
     * Setzt das Merkmal, dessen Typ geparst wird
     *
     * @param aMerkmal das aktuelle Merkmal
     */
    public void setMerkmal(MetaSDFMerkmal aMerkmal) {
        // Must be called before the simpleType element is parsed; the reference is written to in
        // place, not copied, so the caller sees every setter effect directly.
        merkmal = aMerkmal;
    }

    /**
     * Behandelt die XML-Attribute
     * 
     * @param namespaceURI der Namespace der aktuellen Markup-Sprache
     * @param localName der Name des Markups
     * @param qName der qualifizierte Name des Markups
     * @param atts die XML-Attribute
     * @throws SAXException wenn ein Attribut fehlt oder ungueltig ist.
     */
    private void handleAttributes(String namespaceURI, String localName, String qName, Attributes atts)
            throws SAXException {
        // Guard for the case that no feature was supplied; the whole attribute handling is skipped
        // silently instead of failing.
        if (merkmal != null) {
            // string
            if ("string".equalsIgnoreCase(localName)) {
                // The type is set before any attribute is read, so it stays assigned even if a
                // later length attribute is rejected.
                merkmal.setTyp(Types.TYPE_STRING);

                // string-attributes
                String length = atts.getValue("length");
                // A fixed length takes precedence: when length is present, minimum-length and
                // maximum-length are ignored entirely.
                if (length != null) {
                    try {
                        // Setting both maximum and minimum to the same value expresses a fixed
                        // length, e.g. length="8" gives Laenge 8 and MinimaleLaenge 8. Any parse
                        // failure, such as "abc" or a number beyond the long range, is wrapped
                        // into MetaParseException.
                        merkmal.setLaenge(Long.parseLong(length));
                        merkmal.setMinimaleLaenge(merkmal.getLaenge());
                    } catch (Exception e) {
                        throw new MetaParseException("Laenge des Merkmals ungueltig!");
                    }
                } else {
                    // Without a fixed length, minimum and maximum are each optional and
                    // independent; either may be absent and keeps its previous value.
                    String minLength = atts.getValue("minimum-length");
                    if (minLength != null) {
                        try {
                            merkmal.setMinimaleLaenge(Long.parseLong(minLength));
                        } catch (Exception e) {
                            throw new MetaParseException("Minimale Laenge des Merkmals ungueltig!");
                        }
                    }
                    String maxLength = atts.getValue("maximum-length");
                    if (maxLength != null) {
                        try {
                            merkmal.setLaenge(Long.parseLong(maxLength));
                        } catch (Exception e) {
                            throw new MetaParseException("Maximale Laenge des Merkmals ungueltig!");
                        }
                    }
                }
            }

            // normalisedString
            else if ("normalisedString".equalsIgnoreCase(localName)) {
                // Same length rules as the string branch: length wins over minimum-length and
                // maximum-length, and each parse error becomes a MetaParseException.
                merkmal.setTyp(Types.TYPE_NORMALISED_STRING);

                // normalisedString-attributes
                String length = atts.getValue("length");
                if (length != null) {
                    try {
                        merkmal.setLaenge(Long.parseLong(length));
                        merkmal.setMinimaleLaenge(merkmal.getLaenge());
                    } catch (Exception e) {
                        throw new MetaParseException("Laenge des Merkmals ungueltig!");
                    }
                } else {
                    String minLength = atts.getValue("minimum-length");
                    if (minLength != null) {
                        try {
                            merkmal.setMinimaleLaenge(Long.parseLong(minLength));
                        } catch (Exception e) {
                            throw new MetaParseException("Minimale Laenge des Merkmals ungueltig!");
                        }
                    }
                    String maxLength = atts.getValue("maximum-length");
                    if (maxLength != null) {
                        try {
                            merkmal.setLaenge(Long.parseLong(maxLength));
                        } catch (Exception e) {
                            throw new MetaParseException("Maximale Laenge des Merkmals ungueltig!");
                        }
                    }
                }
            }

            // token
            else if ("token".equalsIgnoreCase(localName)) {
                // Same length rules as the string branch, only the stored type differs.
                merkmal.setTyp(Types.TYPE_TOKEN);

                // token-attributes
                String length = atts.getValue("length");
                if (length != null) {
                    try {
                        merkmal.setLaenge(Long.parseLong(length));
                        merkmal.setMinimaleLaenge(merkmal.getLaenge());
                    } catch (Exception e) {
                        throw new MetaParseException("Laenge des Merkmals ungueltig!");
                    }
                } else {
                    String minLength = atts.getValue("minimum-length");
                    if (minLength != null) {
                        try {
                            merkmal.setMinimaleLaenge(Long.parseLong(minLength));
                        } catch (Exception e) {
                            throw new MetaParseException("Minimale Laenge des Merkmals ungueltig!");
                        }
                    }
                    String maxLength = atts.getValue("maximum-length");
                    if (maxLength != null) {
                        try {
                            merkmal.setLaenge(Long.parseLong(maxLength));
                        } catch (Exception e) {
                            throw new MetaParseException("Maximale Laenge des Merkmals ungueltig!");
                        }
                    }
                }
            }

            // decimal
            else if ("decimal".equalsIgnoreCase(localName)) {
                // A decimal needs total-digits; fraction-digits and significant-digits are
                // optional and shape the generated mask.
                merkmal.setTyp(Types.TYPE_DECIMAL);

                // decimal-attributes
                String totalDigitString = atts.getValue("total-digits");
                // A missing total-digits attribute aborts parsing instead of defaulting.
                if (totalDigitString == null) {
                    throw new MetaParseException("Anzahl Vorkommastellen nicht angegeben!");
                }
                int totalDigits = 0;
                try {
                    totalDigits = Integer.parseInt(totalDigitString);
                } catch (NumberFormatException e) {
                    throw new MetaParseException("Anzahl Vorkommastellen ungueltig!");
                }
                // Absent fraction-digits leaves fractionDigits at 0, so no decimal point is added
                // to the mask.
                String fractionDigitsString = atts.getValue("fraction-digits");
                int fractionDigits = 0;
                if (fractionDigitsString != null) {
                    try {
                        fractionDigits = Integer.parseInt(fractionDigitsString);
                    } catch (NumberFormatException e) {
                        throw new MetaParseException("Anzahl Nachkommastellen ungueltig!");
                    }
                }
                String significantDigits = atts.getValue("significant-digits");
                boolean integersSignificant = false;
                boolean fractionsSignificant = false;
                // Only the exact lowercase values all, integers, fractions and none are
                // recognised; any other value leaves both flags false, the same as none.
                if (significantDigits != null) {
                    if ("all".equals(significantDigits)) {
                        integersSignificant = true;
                        fractionsSignificant = true;
                    } else if ("integers".equals(significantDigits)) {
                        integersSignificant = true;
                        fractionsSignificant = false;
                    } else if ("fractions".equals(significantDigits)) {
                        integersSignificant = false;
                        fractionsSignificant = true;
                    } else if ("none".equals(significantDigits)) {
                        integersSignificant = false;
                        fractionsSignificant = false;
                    }
                }

                // Mask layout is a minus sign, an optional 0 for significant integer digits, one #
                // per integer digit, then a point, one # per fraction digit and an optional
                // trailing 0. Example: total-digits=5, fraction-digits=2, significant-digits=all
                // gives "-0###.##0".
                StringBuffer mask = new StringBuffer();
                mask.append('-');
                if (integersSignificant) {
                    mask.append('0');
                }

                // The integer-digit count is total minus fraction digits; if fraction-digits
                // exceeds total-digits the difference is negative and the loop appends nothing.
                for (int i = 0; i < (totalDigits - fractionDigits); i++) {
                    mask.append('#');
                }

                // The point and the fraction part, including the significance marker, appear only
                // for a positive fraction count.
                if (fractionDigits > 0) {
                    mask.append('.');
                    for (int i = 0; i < fractionDigits; i++) {
                        mask.append('#');
                    }
                    if (fractionsSignificant) {
                        mask.append('0');
                    }
                }

                // The stored length is total-digits, not the length of the mask string; in the
                // example above Laenge is 5 while the mask has 9 characters.
                merkmal.setLaenge(totalDigits);
                merkmal.setMaske(mask.toString());
            }

            // integer
            else if ("integer".equalsIgnoreCase(localName)) {
                // Integer kinds require total-digits, store it as the length and build a mask only
                // for significant-digits="all".
                merkmal.setTyp(Types.TYPE_INTEGER);

                // integer-attributes
                String totalDigitsString = atts.getValue("total-digits");
                if (totalDigitsString == null) {
                    // A missing total-digits aborts parsing; a non-numeric value is rejected
                    // separately below.
                    throw new MetaParseException("Laenge des Merkmals nicht angegeben!");
                }
                int totalDigits = 0;
                try {
                    totalDigits = Integer.parseInt(totalDigitsString);
                } catch (Exception e) {
                    throw new MetaParseException("Laenge des Merkmals ungueltig!");
                }
                merkmal.setLaenge(totalDigits);
                String significantDigits = atts.getValue("significant-digits");
                // For any value other than all, or when the attribute is absent, setMaske is not
                // called, so the feature keeps whatever mask it had.
                if (significantDigits != null && "all".equals(significantDigits)) {
                    StringBuffer mask = new StringBuffer();
                    // Mask is "-0" followed by one # per digit, e.g. total-digits=4 gives
                    // "-0####".
                    mask.append('-');
                    mask.append('0');
                    for (int i = 0; i < totalDigits; i++) {
                        mask.append('#');
                    }
                    merkmal.setMaske(mask.toString());
                }
            }

            // nonNegativeInteger
            else if ("nonNegativeInteger".equalsIgnoreCase(localName)) {
                // Handled exactly like integer: required total-digits, length set from it, mask
                // only for significant-digits="all".
                merkmal.setTyp(Types.TYPE_NON_NEGATIVE_INTEGER);

                // nonNegativeInteger-attributes
                String totalDigitsString = atts.getValue("total-digits");
                if (totalDigitsString == null) {
                    throw new MetaParseException("Laenge des Merkmals nicht angegeben!");
                }
                int totalDigits = 0;
                try {
                    totalDigits = Integer.parseInt(totalDigitsString);
                } catch (Exception e) {
                    throw new MetaParseException("Laenge des Merkmals ungueltig!");
                }
                merkmal.setLaenge(totalDigits);
                String significantDigits = atts.getValue("significant-digits");
                if (significantDigits != null && "all".equals(significantDigits)) {
                    StringBuffer mask = new StringBuffer();
                    mask.append('-');
                    mask.append('0');
                    for (int i = 0; i < totalDigits; i++) {
                        mask.append('#');
                    }
                    merkmal.setMaske(mask.toString());
                }
            }

            // positiveInteger
            else if ("positiveInteger".equalsIgnoreCase(localName)) {
                // Handled exactly like integer; only the stored type differs.
                merkmal.setTyp(Types.TYPE_POSITIVE_INTEGER);

                // positiveInteger-attributes
                String totalDigitsString = atts.getValue("total-digits");
                if (totalDigitsString == null) {
                    throw new MetaParseException("Laenge des Merkmals nicht angegeben!");
                }
                int totalDigits = 0;
                try {
                    totalDigits = Integer.parseInt(totalDigitsString);
                } catch (Exception e) {
                    throw new MetaParseException("Laenge des Merkmals ungueltig!");
                }
                merkmal.setLaenge(totalDigits);
                String significantDigits = atts.getValue("significant-digits");
                if (significantDigits != null && "all".equals(significantDigits)) {
                    StringBuffer mask = new StringBuffer();
                    mask.append('-');
                    mask.append('0');
                    for (int i = 0; i < totalDigits; i++) {
                        mask.append('#');
                    }
                    merkmal.setMaske(mask.toString());
                }
            }

            // formattedDate
            else if ("formattedDate".equalsIgnoreCase(localName)) {
                // A date requires date-format; the pattern is rewritten into a mask and the length
                // is then taken from the parsed mask.
                merkmal.setTyp(Types.TYPE_DATE);

                // formattedDate-attributes
                String dateFormat = atts.getValue("date-format");
                if (dateFormat == null) {
                    throw new MetaParseException("Datumsformat nicht definiert!");
                }
                StringBuffer simpleMask = new StringBuffer();
                // Walks the pattern character by character, tracking whether it is inside a
                // single-quoted literal section.
                char[] chars = dateFormat.toCharArray();
                boolean withinEscapedSequence = false;
                for (int i = 0; i < chars.length; i++) {
                    // Outside quotes, y, d and H are renamed to J, T and S; every other character,
                    // including M, m and s, is copied unchanged. Example: "dd.MM.yyyy" becomes
                    // "TT.MM.JJJJ".
                    if (!withinEscapedSequence) {
                        switch (chars[i]) {
                            // An opening quote only switches mode and is not copied into the mask.
                            case '\'':
                                withinEscapedSequence = true;
                                break;
                            case 'y':
                                simpleMask.append('J'); // J fuer Jahr
                                break;
                            case 'd':
                                simpleMask.append('T'); // T fuer Tag
                                break;
                            case 'H':
                                simpleMask.append('S'); // S fuer Stunde
                                break;
                            default:
                                simpleMask.append(chars[i]);
                        }
                    } else {
                        switch (chars[i]) {
                            case '\'':
                                // Inside quotes, a doubled quote yields one literal quote and
                                // skips the second; a single quote ends the literal section. A
                                // quote as the very last character also closes it.
                                if ((i + 1) < chars.length) {
                                    if (chars[i + 1] == '\'') {
                                        // The index is advanced here in addition to the loop
                                        // increment, so the second quote of the pair is never
                                        // treated as a closing quote.
                                        simpleMask.append("'");
                                        // Skip next single quote
                                        i++;
                                    } else {
                                        withinEscapedSequence = false;
                                    }
                                } else {
                                    withinEscapedSequence = false;
                                }
                                break;
                            // Blanks inside a quoted literal are written as @ rather than a space.
                            case ' ':
                                simpleMask.append("@"); // Blank
                                break;
                            // These letters intentionally fall through: a backslash is appended
                            // first and the default branch then appends the letter itself.
                            // Example: "'T'HH" becomes "\TSS", with the quoted T escaped and HH
                            // renamed to SS.
                            case 'M':
                            case 's':
                            case 'm':
                            case 'T':
                            case 'J':
                            case 'S':
                                simpleMask.append("\\");
                            default:
                                // Any other character inside quotes is copied as it stands.
                                simpleMask.append(chars[i]);
                        }
                    }
                }
                // The mask has to be stored before parsing, because the parse call below reads it
                // back from the feature.
                merkmal.setMaske(simpleMask.toString());
                try {
                    // Obtains a mask parser from the factory singleton and parses the just-built
                    // mask; its maximum length becomes the feature length.
                    MaskenParserInterface maskenParser = MaskenParserFaktory.getInstance().getMaskenParserFuerTyp(2);
                    AbstractMaske maske = maskenParser.parse(merkmal.getMaske());
                    merkmal.setLaenge(maske.gibMaxLaenge());
                } catch (Exception e) {
                    // Any failure from the factory, the parser or the length lookup is wrapped
                    // with its cause into MetaParseException.
                    throw new MetaParseException("Fehler beim Interpretieren des Datumsformats", e);
                }
            }

        }
    }

    /**
     * SimpleTypeParser interessiert sich nur fuer das Element <code>simpleType</code>.
     * 
     * @param namespaceURI
     *            namespaceURI des aktuellen Tags
     * @param tag
     *            localName des aktuellen Tags
     */
    public boolean canHandleOpenTag(String namespaceURI, String tag) {
        // The simpleType tag is always claimed, even while disabled, so that the parser can enable
        // itself on it.
        if ("simpleType".equalsIgnoreCase(tag)) {
            return true;
        }
        // All other tags are claimed only while enabled, that is between the simpleType start and
        // end tags.
        return isEnabled();
    }

    /**
     * SimpleTypeParser hat keine Element-Content-Tags
     */
    public boolean canHandleClosedTag(String namespaceURI, String tag) {
        // Close tags are claimed only while enabled; endElement then decides whether the tag is
        // known.
        return isEnabled();
    }

    /**
     * Behandelt die Start-Tags des simpleType-Elements und seiner Typ-Elemente.
     *
     * @param namespaceURI
     *            der Namespace der aktuellen Markup-Sprache
     * @param localName
     *            der Name des Markups
     * @param qName
     *            der qualifizierte Name des Markups
     * @param atts
     *            die XML-Attribute
     * @throws SAXException
     *             wenn ein ungueltiges Markup gefunden wurde.
     */
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
            throws SAXException {

        // simpleType-Tag
        if ("simpleType".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
            // Enabling here lets canHandleOpenTag and canHandleClosedTag accept the type child
            // tags that follow. handleAttributes is still called for simpleType itself, but none
            // of its branches matches, so nothing is set.
            this.enable();
        }

        // string
        else if ("string".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }

        // normalisedString
        else if ("normalisedString".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }

        // token
        else if ("token".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }

        // decimal
        else if ("decimal".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }

        // integer
        else if ("integer".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }

        // nonNegativeInteger
        else if ("nonNegativeInteger".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }

        // positiveInteger
        else if ("positiveInteger".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }

        // formattedDate
        else if ("formattedDate".equalsIgnoreCase(localName)) {
            ((SDFParserContext) getParserKontext()).checkNamespaceSSP(namespaceURI);
        }

        else {
            // An unknown tag inside simpleType fails before any attribute is processed.
            throw MetaParseException.unknownTagException(localName);
        }

        // Attribute behandeln
        handleAttributes(namespaceURI, localName, qName, atts);
    }

    /**
     * Beim Aufruf dieser Methode wird geprueft, ob das simpleType-Tag geschlossen wird.
     *
     * @param namespaceURI
     *            der Namespace der aktuellen Markup-Sprache
     * @param localName
     *            der Name des Markups
     * @param qName
     *            der qualifizierte Name des Markups
     * @throws SAXException
     *             wenn ungueltiges Markup gefunden wurde.
     */
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

        // simpleType-Tag
        if ("simpleType".equalsIgnoreCase(localName)) {
            // Disabling ends the routing of tags to this parser; the filled-in feature remains
            // with whoever supplied it.
            this.disable();
        }

        // leere Element-Content-Tags
        else if ("string".equalsIgnoreCase(localName)) {
            // Nichts zu tun
        } else if ("normalisedString".equalsIgnoreCase(localName)) {
            // Nichts zu tun
        } else if ("token".equalsIgnoreCase(localName)) {
            // Nichts zu tun
        } else if ("decimal".equalsIgnoreCase(localName)) {
            // Nichts zu tun
        } else if ("integer".equalsIgnoreCase(localName)) {
            // Nichts zu tun
        } else if ("nonNegativeInteger".equalsIgnoreCase(localName)) {
            // Nichts zu tun
        } else if ("positiveInteger".equalsIgnoreCase(localName)) {
            // Nichts zu tun
        } else if ("formattedDate".equalsIgnoreCase(localName)) {
            // Nichts zu tun
        }

        // ungueltiges End-Tag
        else {
            // Any closing tag other than simpleType or one of the known type tags raises an error
            // while the parser is enabled.
            throw MetaParseException.unknownClosingTagException(localName);
        }
    }

    /**
     * Der Parser erzeugt kein eigenes Objekt.
     *
     * @return immer <code>null</code>
     */
    @Override
    public MetaElementInterface object() {
        // All results are written into the feature set via setMerkmal, so there is nothing to hand
        // to the parent parser.
        return null;
    }
}
