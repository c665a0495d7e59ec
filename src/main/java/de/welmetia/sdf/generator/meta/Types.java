/*
 * Defines groups of short codes, each group numbered upward from 1, and some groups also get a
 * DEFAULT_ alias that points at one of their members. getPLType turns the TYPE_ codes into one of
 * four German type words. Every group reuses the values 1, 2, 3 and so on, so a bare short does
 * not reveal its group, and callers must know from context which constants a value belongs to.
 */
package de.welmetia.sdf.generator.meta;

/**
 * <p>
 * Konstanten und ihre Uebersetzung auf PL
 */
public class Types {
	
	public static final short REQUIRED_DEFAULT = 1;
	public static final short REQUIRED_TRUE = 2;
	public static final short REQUIRED_FALSE = 3;
	/**
	 * The DEFAULT_ aliases repeat the value of an existing member rather than adding a new code,
	 * so DEFAULT_REQUIRED equals REQUIRED_DEFAULT, which is 1.
	 */
	public static final short DEFAULT_REQUIRED = REQUIRED_DEFAULT;
	
	public static final short TYPE_STRING = 1;
	public static final short TYPE_NORMALISED_STRING = 2;
	public static final short TYPE_TOKEN = 3;
	public static final short TYPE_DECIMAL = 4;
	public static final short TYPE_INTEGER = 5;
	public static final short TYPE_NON_NEGATIVE_INTEGER = 6;
	public static final short TYPE_POSITIVE_INTEGER = 7;
	public static final short TYPE_DATE = 8;
	public static final short DEFAULT_TYPE = TYPE_STRING;
	
	public static final short INDEX_AUTOMATIC = 1;
	public static final short INDEX_DIRECT = 2;
	public static final short INDEX_BY_VARIABLE = 3;
	public static final short DEFAULT_INDEX = INDEX_AUTOMATIC;
	
	public static final short REFERENCE_TYPE_FEATURE = 1;
	public static final short REFERENCE_TYPE_FEATURE_GROUP = 2;
	
	public static final short DATA_GROUP_TYPE_DATA = 1;
	public static final short DATA_GROUP_TYPE_MESSAGE = 2;
	
	public static final short CONDITION_TYPE_LAZY_CONDITION = 1;
	public static final short CONDITION_TYPE_STRICT_CONDITION = 2;
	public static final short CONDITION_TYPE_PRECONDITION = 3;
	
	public static final short VALUE_SPACE_TYPE_VALUE_SPACE = 1;
	public static final short VALUE_SPACE_TYPE_PATTERN = 2;
	public static final short VALUE_SPACE_TYPE_EXTERNAL_CLASSIFICATION = 3;
	public static final short VALUE_SPACE_TYPE_INTERNAL_CLASSIFICATION = 4;
	
	public static final short REFERNCE_PERIOD_TYPE_AT = 1;
	public static final short REFERNCE_PERIOD_TYPE_FROM = 2;
	public static final short REFERNCE_PERIOD_TYPE_BETWEEN = 3;
	
	public static final short PERIODICITY_TYPE_YEARS = 1;
	public static final short PERIODICITY_TYPE_MONTHS = 2;
	public static final short PERIODICITY_TYPE_WEEKS = 3;
	public static final short PERIODICITY_TYPE_DAYS = 4;
	
	public static final short APPLY_TYPE_ALWAYS = 1;
	public static final short APPLY_TYPE_IF_AVAILABLE = 2;
	public static final short DEFAULT_APPLY_TYPE = APPLY_TYPE_ALWAYS;
	
	public static final short ESCAPING_TYPE_DEFAULT = 1;
	public static final short ESCAPING_TYPE_NONE = 2;
	public static final short DEFAULT_ESCAPING_TYPE = ESCAPING_TYPE_DEFAULT;
	
	public static String getPLType(short pType) {
		// The switch overwrites this starting value only for the decimal, integer and date codes.
		// TYPE_STRING, TYPE_NORMALISED_STRING, TYPE_TOKEN and any unknown code such as 0 or 99
		// return it unchanged.
		String plType = "ZEICHENKETTE";
		
		switch (pType) {
			case Types.TYPE_DECIMAL:
				plType = "KOMMAZAHL";
				break;
			case Types.TYPE_INTEGER:
			// The three integer codes fall through to one shared branch, so
			// getPLType(TYPE_NON_NEGATIVE_INTEGER), which is 6, yields "GANZZAHL" just as 5 and 7
			// do.
			case Types.TYPE_NON_NEGATIVE_INTEGER:
			case Types.TYPE_POSITIVE_INTEGER:
				plType = "GANZZAHL";
				break;
			case Types.TYPE_DATE:
				plType = "DATUM";
				break;
		}
		return plType;
	}
}
