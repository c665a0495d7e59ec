/*
 * Static helpers for parsed text: collapsing whitespace, splitting on spaces, escaping quotes and
 * backslashes, and building a PLAUSI check specification for a feature record. createSpecification
 * emits one "WENN ... DANN RUECKGABE FALSCH ENDE" line per check, in a fixed order: type, then
 * length or sign, then value range. It ends with "RUECKGABE WAHR" and escapes masks and patterns
 * through getEscapedPlausiString. No state is kept between calls.
 */
package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.MetaCustomSDFMerkmal;
import de.welmetia.sdf.generator.meta.MetaCustomSDFMetaMerkmal;
import de.welmetia.sdf.generator.meta.Types;
import de.welmetia.sdf.generator.meta.generated.MetaSDFMerkmal;

public class ParserUtil {

	/**
	 * Loescht alle Line-Breaks und mehrere Spaces aus dem String.
	 *
	 * @param rawString der zu bereinigende String
	 *
	 * @return den bereinigten String, oder null wenn dieser leer ist
	 */
	public static String removeWhitespaces(String rawString) {
		// The buffer stays empty for null, empty or all-whitespace input, so all three return null
		// rather than an empty string.
		StringBuffer cleanString = new StringBuffer();
		if (rawString != null && rawString.length() > 0) {
			char[] charArray = rawString.trim().toCharArray();
			for (int index = 0; index < charArray.length; index++) {
				switch (charArray[index]) {
				case ' ':
				case '\t':
				case '\n':
					// A space is added only after some other character and never after another
					// space, so any run of spaces, tabs and newlines becomes one space. For
					// example, "a \t\n b" becomes "a b".
					if (cleanString.length() > 0) {
						if (cleanString.charAt(cleanString.length() - 1) != ' ') {
							// nur ein einzelnes Leerzeichen hinzufuegen
							cleanString.append(' ');
						}
					}
					break;
				// Carriage returns add nothing, so "a\r\nb" still yields "a b" through the
				// following newline.
				case '\r':
					break;
				default:
					cleanString.append(charArray[index]);
					break;
				}
			}
		}
		if (cleanString.length() > 0) {
			return cleanString.toString();
		}
		return null;
	}

	/**
	 * Erzeugt ein String-Array der Tokens eines durch Leerzeichen getrennten Strings.
	 *
	 * @param tokenLine der String von Token
	 *
	 * @return das token-Array
	 */
	public static String[] getSpaceSeparatedTokens(String tokenLine) {
		// Null or empty input gives null, not an empty array. Splitting on a single space keeps
		// inner empty tokens, so "a  b" gives ["a", "", "b"].
		String[] result = null;
		if (tokenLine != null && tokenLine.length() > 0) {
			result = tokenLine.split(" ");
		}
		return result;
	}

	/**
	 * Erzeugt und liefert die PLAUSI-Spezifikation des angegebenen Merkmals.
	 *
	 * @param merkmal Merkmalsdatensatz, fuer dessen Merkmal Spezifikation erzeugt wird
	 *
	 * @return String mit PLAUSI-Spezifikation
	 */
	public static String createSpecification(MetaSDFMerkmal merkmal) {
		StringBuffer spezifikation = new StringBuffer();
		final String PLAUSI_RETURN_TRUE = "RUECKGABE WAHR";
		final String PLAUSI_RETURN_FALSE = "RUECKGABE FALSCH";

		String maske = merkmal.getMaske();
		// For the three integer types without a mask, the mask is '-' followed by one '#' per unit
		// of getLaenge(). For example, length 3 gives "-###".
		if ((maske == null || maske.length() == 0) && (Types.TYPE_INTEGER == merkmal.getTyp() || Types.TYPE_NON_NEGATIVE_INTEGER == merkmal.getTyp() || Types.TYPE_POSITIVE_INTEGER == merkmal.getTyp())) {
			StringBuffer maskeBuffer = new StringBuffer((int) merkmal.getLaenge() + 1);
			maskeBuffer.append('-');
			for (int index = 0; index < merkmal.getLaenge(); index++) {
				maskeBuffer.append('#');
			}
			// PLAUSI-Spezifikation fuer Vorzeichenmaske
			maske = maskeBuffer.toString();
		}
		// The mask is added in quotes only when one is present. A non-integer feature without a
		// mask gets a bare type check.
		spezifikation.append("WENN NICHT WERT HAT TYP ");
		spezifikation.append(Types.getPLType(merkmal.getTyp()));
		if (maske != null && maske.length() > 0) {
			spezifikation.append("('");
			spezifikation.append(getEscapedPlausiString(maske));
			spezifikation.append("')");
		}
		spezifikation.append(" DANN ");
		spezifikation.append(PLAUSI_RETURN_FALSE);
		spezifikation.append(" ENDE\n");
		switch (merkmal.getTyp()) {
		case Types.TYPE_STRING:
		case Types.TYPE_NORMALISED_STRING:
		case Types.TYPE_TOKEN:
			// If both lengths are positive and equal, one exact-length check replaces the minimum
			// and maximum. For example, 5 and 5 give "WENN &WERTLAENGE(WERT) /= 5 DANN RUECKGABE
			// FALSCH ENDE". Otherwise each bound is written only when it is above zero.
			if (merkmal.getLaenge() > 0 && merkmal.getMinimaleLaenge() > 0 && merkmal.getLaenge() == merkmal.getMinimaleLaenge()) {
				spezifikation.append("WENN &WERTLAENGE(WERT) /= ");
				spezifikation.append(merkmal.getLaenge());
				spezifikation.append(" DANN ");
				spezifikation.append(PLAUSI_RETURN_FALSE);
				spezifikation.append(" ENDE\n");
			} else {
				// Bereichsgrenzenlaenge pruefen
				if (merkmal.getMinimaleLaenge() > 0) {
					spezifikation.append("WENN &WERTLAENGE(WERT) < ");
					spezifikation.append(merkmal.getMinimaleLaenge());
					spezifikation.append(" DANN ");
					spezifikation.append(PLAUSI_RETURN_FALSE);
					spezifikation.append(" ENDE\n");
				}
				// Bereichsgrenzenlaenge pruefen
				if (merkmal.getLaenge() > 0) {
					spezifikation.append("WENN &WERTLAENGE(WERT) > ");
					spezifikation.append(merkmal.getLaenge());
					spezifikation.append(" DANN ");
					spezifikation.append(PLAUSI_RETURN_FALSE);
					spezifikation.append(" ENDE\n");
				}
			}
			break;
		case Types.TYPE_NON_NEGATIVE_INTEGER:
			// Wert darf nicht negativ sein
			spezifikation.append("WENN WERT < 0 DANN ");
			spezifikation.append(PLAUSI_RETURN_FALSE);
			spezifikation.append(" ENDE\n");
			break;
		case Types.TYPE_POSITIVE_INTEGER:
			// Wert muss positiv sein
			spezifikation.append("WENN WERT <= 0 DANN ");
			spezifikation.append(PLAUSI_RETURN_FALSE);
			spezifikation.append(" ENDE\n");
			break;
		default:
			break;
		}

		// Pruefung Wertebereich
		String referringClassificationName = null;
		// A classification name from either custom subtype takes precedence. The value range is
		// used only when that name is null or empty.
		if (merkmal instanceof MetaCustomSDFMerkmal) {
			referringClassificationName = ((MetaCustomSDFMerkmal) merkmal).getReferringClassificationName();
		} else if (merkmal instanceof MetaCustomSDFMetaMerkmal) {
			referringClassificationName = ((MetaCustomSDFMetaMerkmal) merkmal).getReferringClassificationName();
		}
		if (referringClassificationName != null && referringClassificationName.length() > 0) {
			// es soll ein PLAUSI-Metamerkmal benutzt werden
			spezifikation.append("WENN NICHT WERT IN #");
			spezifikation.append(referringClassificationName);
			spezifikation.append(" DANN ");
			spezifikation.append(PLAUSI_RETURN_FALSE);
			spezifikation.append(" ENDE\n");
		} else if (merkmal.getWertebereich() != null && merkmal.getWertebereich().length() > 0) {
			// A value-space range is inserted unescaped inside braces, while a pattern is escaped
			// inside quotes. Any other value type adds no range check.
			if (Types.VALUE_SPACE_TYPE_VALUE_SPACE == merkmal.getWertTyp()) {
				spezifikation.append("WENN NICHT WERT IN {");
				spezifikation.append(merkmal.getWertebereich());
				spezifikation.append("} DANN ");
				spezifikation.append(PLAUSI_RETURN_FALSE);
				spezifikation.append(" ENDE\n");
			} else if (Types.VALUE_SPACE_TYPE_PATTERN == merkmal.getWertTyp()) {
				spezifikation.append("WENN NICHT &HAT_FORMAT('");
				spezifikation.append(getEscapedPlausiString(merkmal.getWertebereich()));
				spezifikation.append("', WERT) DANN ");
				spezifikation.append(PLAUSI_RETURN_FALSE);
				spezifikation.append(" ENDE\n");
			}
		}

		// Every specification ends with the true return, so a value that passes all emitted checks
		// is accepted.
		spezifikation.append(PLAUSI_RETURN_TRUE);
		return spezifikation.toString();
	}

	/**
	 * Versieht in einem Plausibilisierungs-Ausdruck die Zeichen ' und \ mit einem
	 * vorangestellten Escape-Zeichen.
	 * 
	 * @param rawString der zu behandelnde String
	 */
	public static String getEscapedPlausiString(String rawString) {
		// Each quote or backslash gets a backslash placed before it, so "it's" becomes "it\'s".
		// Null or empty input returns an empty string, unlike removeWhitespaces, which returns
		// null.
		StringBuffer resultBuffer = new StringBuffer();
		if (rawString != null && rawString.length() > 0) {
			char[] charArray = rawString.toCharArray();
			for (int index = 0; index < charArray.length; index++) {
				switch (charArray[index]) {
				case '\'':
				case '\\':
					resultBuffer.append('\\');
					break;
				default:
					break;
				}
				resultBuffer.append(charArray[index]);
			}
		}
		return resultBuffer.toString();
	}
}
