package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.Types;

/** <b>Parsen von Typen</b><br>
 *  <br>
 * 
 */
public class TypesParser {

	/**
	 * Wertet das Attribut required aus (default = 1, true = 2, false = 3).
	 * 
	 * @param wertRequired
	 * @return required
	 */
	public static short parseRequired(String wertRequired) {
		// Matching ignores case. Null and unknown values fall back to 1, the same as "default".
		short required = Types.DEFAULT_REQUIRED;
		if (wertRequired != null) {
			if ("default".equalsIgnoreCase(wertRequired)) {
				required = Types.REQUIRED_DEFAULT;
			} else if ("true".equalsIgnoreCase(wertRequired)) {
				required = Types.REQUIRED_TRUE;
			} else if ("false".equalsIgnoreCase(wertRequired)) {
				required = Types.REQUIRED_FALSE;
			}
		}
		return required;
	}

	/**
	 * Wertet die Fehlerverarbeitung aus; nur "strict" liefert true.
	 * 
	 * @param wertFalseProcessing
	 * @return falseProcessingStrict
	 */
	public static boolean parseFalseProcessingStrict(String wertFalseProcessing) {
		// Null and any value other than "strict" give false.
		boolean falseProcessingStrict = false;

		if (wertFalseProcessing != null) {
			if ("lazy".equalsIgnoreCase(wertFalseProcessing)) {
				falseProcessingStrict = false;
			} else if ("strict".equalsIgnoreCase(wertFalseProcessing)) {
				falseProcessingStrict = true;
			}
		}

		return falseProcessingStrict;
	}

	/**
	 * Wertet das Attribut index aus (automatic = 1, direct = 2, by-variable = 3).
	 * 
	 * @param wertIndex
	 * @return index
	 */
	public static short parseIndex(String wertIndex) {
		// Null and unknown values give 1, the same as "automatic".
		short index = Types.DEFAULT_INDEX;
		if (wertIndex != null) {
			if ("automatic".equalsIgnoreCase(wertIndex)) {
				index = Types.INDEX_AUTOMATIC;
			} else if ("direct".equalsIgnoreCase(wertIndex)) {
				index = Types.INDEX_DIRECT;
			} else if ("by-variable".equalsIgnoreCase(wertIndex)) {
				index = Types.INDEX_BY_VARIABLE;
			}
		}
		return index;
	}

	/**
	 * Kennzeichnet, ob es sich um ein veraenderliches Merkmal handelt.
	 * 
	 * @param wertMutable
	 * @return mutable
	 */
	public static boolean parseMutable(String wertMutable) {
		// Only "true" (in any case) gives true. Null and unknown values give false.
		boolean mutable = false;
		if (wertMutable != null) {
			if ("true".equalsIgnoreCase(wertMutable)) {
				mutable = true;
			} else if ("false".equalsIgnoreCase(wertMutable)) {
				mutable = false;
			}
		}
		return mutable;
	}

	/**
	 * Kennzeichnet, ob es sich um einen Schluessel handelt.
	 * 
	 * @param wertKey
	 * @return key
	 */
	public static boolean parseKey(String wertKey) {
		// As in parseMutable, only "true" gives true.
		boolean key = false;
		if (wertKey != null) {
			if ("true".equalsIgnoreCase(wertKey)) {
				key = true;
			} else if ("false".equalsIgnoreCase(wertKey)) {
				key = false;
			}
		}
		return key;
	}

	/**
	 * Wertet das Attribut internal aus; nur "no" liefert false.
	 * 
	 * @param wertInternal
	 * @return internal
	 */
	public static boolean parseInternal(String wertInternal) {
		// Defaults to true, so null and unknown values count as internal. Only "no" gives false.
		boolean internal = true;
		if (wertInternal != null) {
			if ("yes".equalsIgnoreCase(wertInternal)) {
				internal = true;
			} else if ("no".equalsIgnoreCase(wertInternal)) {
				internal = false;
			}
		}
		return internal;
	}

	/**
	 * Zeichen-Escaping (default = 1, none = 2).
	 * 
	 * @param wertEscaping
	 * @return escaping
	 */
	public static short parseEscaping(String wertEscaping) {
		// Null and unknown values give 1, the same as "default".
		short escaping = Types.DEFAULT_ESCAPING_TYPE;
		if (wertEscaping != null) {
			if ("default".equalsIgnoreCase(wertEscaping)) {
				escaping = Types.ESCAPING_TYPE_DEFAULT;
			} else if ("none".equalsIgnoreCase(wertEscaping)) {
				escaping = Types.ESCAPING_TYPE_NONE;
			}
		}
		return escaping;
	}

	/**
	 * Wertet das Attribut applyType aus (always = 1, if-available = 2).
	 * 
	 * @param wertApplyType
	 * @return applyType
	 */
	public static short parseApplyType(String wertApplyType) {
		// Null and unknown values give 1, the same as "always".
		short applyType = Types.DEFAULT_APPLY_TYPE;
		if (wertApplyType != null) {
			if ("always".equalsIgnoreCase(wertApplyType)) {
				applyType = Types.APPLY_TYPE_ALWAYS;
			} else if ("if-available".equalsIgnoreCase(wertApplyType)) {
				applyType = Types.APPLY_TYPE_IF_AVAILABLE;
			}
		}
		return applyType;
	}
}
