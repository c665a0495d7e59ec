/*
 * Holds the element names, attribute names and fixed attribute values of the ssp vocabulary as
 * string constants, together with printTag, which joins a name to the short prefix. The class
 * keeps no state and offers only constants and one static helper; its private constructor leaves
 * no way to create an instance. Several constants share one value. For example, NAME and ATTR_NAME
 * are both "name", and START_DATE and STARTDATE are both "startDate", so code that compares a name
 * it has read against them cannot tell which constant was meant. Every field is a compile-time
 * constant, so classes using one hold its value directly and see a changed value only once they
 * are rebuilt.
 */
package de.welmetia.sdf.generator.meta;

/**
 * Konstanten der SDF-Generierung.
 */
public class SSPTags {

  /**
   * Private and empty, so no instance can be created and only the static members are used.
   */
  private SSPTags() {
  }

  /**
   * A name produced by printTag resolves to this namespace only where the document binds the
   * prefix ssp to this URI.
   */
  public static final String SSP_NAMESPACE = "http://www.destatis.de/schema/datml-ssp/1.0";
  /**
   * Placed before a name by printTag, as in "ssp:variable"; changing it changes every name
   * printTag produces.
   */
  public static final String PREFIX_SHORT = "ssp";

  /**
   * VARIABLE has the same value as ATTR_VARIABLE, "variable", while VARIABLE_GROUP is
   * "variableGroup" and ATTR_VARIABLE_GROUP is "variable-group", so those two are not
   * interchangeable.
   */
  public static final String VARIABLE = "variable";
  public static final String VARIABLE_GROUP = "variableGroup";
  public static final String METADATA_ITEM = "metadataItem";
  public static final String METADATA_GROUP = "metadataGroup";

  public static final String SIMPLE_TYPE = "simpleType";
  public static final String VALUE_SPACE = "valueSpace";

  /**
   * INTEGER equals WERT_CLASSIFICATION_INTEGER and STRING equals WERT_CLASSIFICATION_STRING, so a
   * test against one of a pair also matches the other.
   */
  public static final String STRING = "string";
  public static final String NORMALISED_STRING = "normalisedString";
  public static final String TOKEN = "token";
  public static final String DECIMAL = "decimal";
  public static final String INTEGER = "integer";
  public static final String NON_NEGATIVE_INTEGER = "nonNegativeInteger";
  public static final String POSITIVE_INTEGER = "positiveInteger";
  public static final String FORMATTED_DATE = "formattedDate";

  public static final String VALUE = "value";
  public static final String MIN_INCLUSIVE = "minInclusive";
  public static final String MIN_EXCLUSIVE = "minExclusive";
  public static final String MAX_INCLUSIVE = "maxInclusive";
  public static final String MAX_EXCLUSIVE = "maxExclusive";
  public static final String INCREMENT = "increment";
  public static final String ENUMERATION = "enumeration";
  public static final String ENUM_ELEMENT = "enumElement";
  public static final String CLASSIFICATION_REFERENCE = "classificationReference";
  public static final String PATTERN = "pattern";

  public static final String INCLUDE_VARIABLE = "includeVariable";
  public static final String INCLUDE_VARIABLE_GROUP = "includeVariableGroup";
  public static final String SET_VALUE = "setValue";
  public static final String INCLUDE_METADATA_ITEM = "includeMetadataItem";
  public static final String INCLUDE_METADATA_GROUP = "includeMetadataGroup";

  public static final String EXECUTABLES = "executables";
  /**
   * EXECUTABLE has the same value as ATTR_EXECUTABLE, and TEMPLATE the same as ATTR_TEMPLATE, so
   * each pair can stand for the other in string comparisons.
   */
  public static final String EXECUTABLE = "executable";
  public static final String PARAM = "param";
  public static final String CODE = "code";
  public static final String TEMPLATES = "templates";
  public static final String TEMPLATE = "template";
  public static final String INSERT = "insert";
  public static final String INVOKE = "invoke";
  public static final String EXECUTE = "execute";
  public static final String ARGUMENT = "argument";

  public static final String CONDITIONS = "conditions";
  public static final String CONDITION = "condition";
  public static final String PRECONDITION = "precondition";

  /**
   * NOTATION and ATTR_NOTATION are both "notation".
   */
  public static final String NOTATION = "notation";
  public static final String TARGET_NODE = "targetNode";

  public static final String PROPERTIES = "properties";
  public static final String ABSTRACT = "abstract";
  public static final String COPYRIGHT = "copyright";
  public static final String AUTHOR = "author";
  public static final String CONTACT = "contact";
  public static final String CREATION_DATE = "creationDate";
  public static final String CREATION_TIME = "creationTime";
  public static final String TEST_INDICATOR = "testIndicator";
  public static final String APPLICATION = "application";

  public static final String SALUTATION = "salutation";
  public static final String PERSONAL_TITLE = "personalTitle";
  public static final String FULLNAME = "fullName";
  public static final String FIRST_NAME = "firstName";
  public static final String LAST_NAME = "lastName";
  public static final String ORGANISATION = "organisation";
  /**
   * ORGANISATION and ORGANIZATION differ in one letter, so they are separate names and a lookup
   * for one does not find the other.
   */
  public static final String ORGANIZATION = "organization";
  public static final String PERSON = "person";
  public static final String CONTACT_PERSON = "contactPerson";

  public static final String OBJECT_CONTEXT = "objectContext";
  public static final String THIS = "this";
  public static final String OBJECT_REFERENCE = "objectReference";
  public static final String OBJECT_ID = "objectID";
  /**
   * OBJECT_PAKAGE ("objectPakage") and OBJECT_PACKAGE ("objectPackage") are distinct values; a
   * comparison with equals matches only the exact spelling.
   */
  public static final String OBJECT_PAKAGE = "objectPakage";
  public static final String OBJECT_PACKAGE = "objectPackage";
  public static final String OBJECT_CLASS = "objectClass";
  public static final String OBJECT_NAME = "objectName";
  public static final String OBJECT_QUALIFIER = "objectQualifier";
  public static final String OBJECT_VERSION = "objectVersion";
  public static final String OBJECT_URL = "objectURL";
  public static final String OBJECT_SERVER = "objectServer";
  public static final String OBJECT_SERVER_NAME = "objectServerName";
  public static final String OBJECT_SERVER_URL = "objectServerURL";
  public static final String OBJECT_SERVER_VERSION = "objectServerVersion";

  public static final String CONTEXT = "context";
  public static final String SURVEY = "survey";
  /**
   * SURVEYID and FOREIGNSURVEYID end in upper-case "ID", as OBJECT_ID does, and XML names are
   * case-sensitive, so a name ending in "Id" would not match them.
   */
  public static final String SURVEYID = "surveyID";
  public static final String FOREIGNSURVEYID = "foreignSurveyID";
  public static final String SURVEYNAME = "surveyName";
  public static final String SURVEYLABEL = "surveyLabel";
  public static final String SURVEYVERSION = "surveyVersion";
  public static final String SURVEYDESCRIPTION = "surveyDescription";
  public static final String SURVEYPROCEDURECODE = "surveyProcedureCode";
  public static final String REFERENCEPERIOD = "referencePeriod";
  public static final String REFERENCEAREA = "referenceArea";
  public static final String AREANAME = "areaName";
  public static final String OBSERVATIONUNIT = "observationUnit";
  public static final String OBSERVATIONUNITNAME = "observationUnitName";
  public static final String REFERENCESUBJECT = "referenceSubject";
  public static final String PERIODICITY = "periodicity";
  public static final String LEGALBASIS = "legalBasis";

  /**
   * CLASSIFICATION_ID is "classificationID" while ATTR_CLASSIFICATION_ID is "classification-id";
   * the two are different strings and cannot replace each other.
   */
  public static final String CLASSIFICATION = "classification";
  public static final String CLASSIFICATION_ID = "classificationID";
  public static final String CLASSIFICATION_NAME = "classificationName";
  public static final String CLASSIFICATION_ELEMENT = "classificationElement";
  public static final String CLASSIFICATION_CODE = "classificationCode";
  public static final String CLASSIFICATION_VALUE = "classificationValue";
  public static final String CLASSIFICATION_TEXT = "classificationText";
  public static final String CLASSIFICATION_TEXT_SHORT = "classificationTextShort";

  public static final String DESCRIPTION = "description";
  public static final String ANNOTATION = "annotation";

  public static final String ADDRESS = "address";
  public static final String STREET = "street";
  public static final String STREET_NUMBER = "streetNumber";
  public static final String PO_BOX = "poBox";
  /**
   * These two values contain a dot, which XML names allow, so SDFTags.kodiereXMLName passes them
   * through unchanged.
   */
  public static final String PO_BOX_POST_CODE = "poBox.postCode";
  public static final String PO_BOX_CITY = "poBox.city";
  public static final String POST_CODE = "postCode";
  public static final String CITY = "city";
  public static final String DISTRICT = "district";
  public static final String REGION = "region";
  public static final String COUNTRY = "country";

  public static final String EMAIL = "eMail";
  public static final String FAX = "fax";
  public static final String PHONE = "phone";
  public static final String URL = "url";

  public static final String TEXT = "text";

  /**
   * DATETIME is written "dateTime" and UTCTIME "UTCTime"; XML names are case-sensitive, so these
   * spellings must match exactly.
   */
  public static final String DATETIME = "dateTime";
  public static final String STARTDATE = "startDate";
  /**
   * ENDTDATE and END_DATE are both "endDate", just as STARTDATE and START_DATE are both
   * "startDate"; either constant of a pair yields the same string.
   */
  public static final String ENDTDATE = "endDate";
  public static final String DATE = "date";
  public static final String START_DATE = "startDate";
  public static final String END_DATE = "endDate";
  public static final String TIME = "time";
  public static final String UTCTIME = "UTCTime";
  public static final String YEAR = "year";
  public static final String HALF_OF_YEAR = "halfOfYear";
  public static final String SEMESTER = "semester";
  public static final String YEARS = "years";
  public static final String MONTH = "month";
  public static final String MONTHS = "months";
  public static final String WEEK_OF_YEAR = "weekOfYear";
  public static final String WEEKS = "weeks";
  public static final String DAY = "day";
  public static final String DAYS = "days";
  public static final String DAY_OF_WEEK ="dayOfWeek";
  public static final String DAY_OF_YEAR ="dayOfYear";
  public static final String HOUR = "hour";
  public static final String HOURS = "hours";
  public static final String MINUTE ="minute";
  public static final String MINUTES ="minutes";
  public static final String SECOND = "second";
  public static final String SECONDS = "seconds";
  public static final String FRACTION_SECONDS = "fractionSeconds";
  public static final String TIME_ZONE_NAME = "timeZoneName";
  public static final String TIME_ZONE_OFFSET = "timeZoneOffset";
  public static final String QUARTER_OF_YEAR = "quarterOfYear";

  /**
   * NAME has the same value as ATTR_NAME below, so which of the two a caller uses does not change
   * the output.
   */
  public static final String NAME = "name";
  public static final String VERSION = "version";

  public static final String ENVIRONMENT = "environment";

  /**
   * Attribute names are mostly lower case with hyphens, as in "minimum-length"; hyphens are legal
   * in XML names, so SDFTags.kodiereXMLName passes them through unchanged.
   */
  public static final String ATTR_CLASS = "class";
  public static final String ATTR_NAME = "name";
  public static final String ATTR_ID = "id";
  public static final String ATTR_SCOPE = "scope";
  /**
   * ATTR_CODE_TYP and ATTR_CLASSIFICATION_CODE_TYPE are both "code-type", and ATTR_VALUE_TYP and
   * ATTR_CLASSIFICATION_VALUE_TYPE are both "value-type".
   */
  public static final String ATTR_CODE_TYP = "code-type";
  public static final String ATTR_VALUE_TYP = "value-type";
  public static final String ATTR_LENGTH ="length";
  public static final String ATTR_MINIMUM_LENGTH ="minimum-length";
  public static final String ATTR_MAXIMUM_LENGTH ="maximum-length";
  public static final String ATTR_TOTAL_DIGITS = "total-digits";
  public static final String ATTR_FRACTION_DIGITS = "fraction-digits";
  public static final String ATTR_SIGNIFICANT_DIGITS = "significant-digits";
  public static final String ATTR_WHITESPACE = "whitespace";
  public static final String ATTR_DATE_FORMAT = "date-format";
  public static final String ATTR_FALSE_PROCESSING = "false-processing";
  public static final String ATTR_REQUIRED = "required";
  public static final String ATTR_KEY = "is-key";
  public static final String ATTR_MUTABLE = "mutable";
  public static final String ATTR_VARIABLE = "variable";
  public static final String ATTR_VARIABLE_GROUP = "variable-group";
  public static final String ATTR_INDEX = "indexing";
  public static final String ATTR_INDEX_VARIABLE = "index-variable";
  public static final String ATTR_INSTANCE_OF = "instance-of";
  /**
   * Already carries the xml prefix, so printTag(ATTR_XML_LANG) would give "ssp:xml:lang".
   * SDFTags.kodiereXMLName would turn its colon, hex 3a, into "_u_3a__", giving "xml_u_3a__lang".
   */
  public static final String ATTR_XML_LANG = "xml:lang";
  public static final String ATTR_REFERENCE_MODE = "reference-mode";
  public static final String ATTR_CLASSIFICATION_CODE_TYPE = "code-type";
  public static final String ATTR_CLASSIFICATION_VALUE_TYPE = "value-type";
  public static final String ATTR_CLASSIFICATION_CLASS = "classifikation-class";
  public static final String ATTR_CLASSIFICATION_CLASS_ID = "classifikation-class-id";
  public static final String ATTR_CLASSIFICATION_INTERNAL = "internal";
  public static final String ATTR_CLASSIFICATION_ID = "classification-id";
  public static final String ATTR_CLASSIFICATION_NAME = "classification-name";
  public static final String ATTR_NOTATION = "notation";
  public static final String ATTR_START_TEMPLATE = "start-template";
  public static final String ATTR_TEMPLATE = "template";
  public static final String ATTR_FOR = "for";
  public static final String ATTR_FOR_EACH = "for-each";
  public static final String ATTR_APPLY_TYPE = "apply-type";
  public static final String ATTR_REF = "ref";
  public static final String ATTR_ESCAPING = "escaping";
  public static final String ATTR_EXECUTABLE = "executable";

  public static final String WERT_SIGNIFICANT_DIGITS_ALL = "all";
  public static final String WERT_SIGNIFICANT_DIGITS_INTEGERS = "integers";
  public static final String WERT_SIGNIFICANT_DIGITS_FRACTIONS = "fractions";
  public static final String WERT_SIGNIFICANT_DIGITS_NONE = "none";

  /**
   * WERT_REQUIRED_TRUE, WERT_KEY_TRUE and WERT_MUTABLE_TRUE are all "true", and the three matching
   * FALSE constants are all "false"; WERT_REQUIRED_DEFAULT and WERT_ESCAPING_DEFAULT are both
   * "default".
   */
  public static final String WERT_REQUIRED_DEFAULT = "default";
  public static final String WERT_REQUIRED_TRUE = "true";
  public static final String WERT_REQUIRED_FALSE = "false";
  public static final String WERT_KEY_TRUE = "true";
  public static final String WERT_KEY_FALSE = "false";
  public static final String WERT_MUTABLE_TRUE = "true";
  public static final String WERT_MUTABLE_FALSE = "false";
  public static final String WERT_INDEX_AUTOMATIC = "automatic";
  public static final String WERT_INDEX_DIRECT = "direct";
  public static final String WERT_INDEX_BY_VARIABLE = "by-variable";
  public static final String WERT_FALSE_PROCESSING_LAZY = "lazy";
  public static final String WERT_FALSE_PROCESSING_STRICT = "strict";

  public static final String WERT_NOTATION_CLASS_PL = "PL";

  public static final String WERT_REFERENCE_MODE_UNDEFINED = "undefines";
  public static final String WERT_REFERENCE_MODE_SOURCE = "source";
  public static final String WERT_REFERENCE_MODE_TARGET = "target";
  public static final String WERT_REFERENCE_MODE_BIDIRECTIONAL = "bidirectional";

  public static final String WERT_CLASSIFICATION_INTERNAL_YES = "yes";
  public static final String WERT_CLASSIFICATION_INTERNAL_NO = "no";

  /**
   * WERT_CLASSIFICATION_DATE and WERT_CLASSIFICATION_TIME equal DATE and TIME, "date" and "time".
   */
  public static final String WERT_CLASSIFICATION_INTEGER = "integer";
  public static final String WERT_CLASSIFICATION_STRING = "string";
  public static final String WERT_CLASSIFICATION_DATE = "date";
  public static final String WERT_CLASSIFICATION_TIME = "time";

  public static final String WERT_PRESERVE = "preserve";
  public static final String WERT_COLLAPSE ="collapse";
  public static final String WERT_REPLACE ="replace";
  public static final String WERT_APPLY_TYPE_ALWAYS = "always";
  public static final String WERT_APPLY_TYPE_IF_AVAILABLE = "if-available";
  /**
   * WERT_ESCAPING_NONE and WERT_SIGNIFICANT_DIGITS_NONE are both "none".
   */
  public static final String WERT_ESCAPING_DEFAULT = "default";
  public static final String WERT_ESCAPING_NONE = "none";

  /**
   * Gibt den übergebenen Tag mit Namespace-Prefix zurück
   * @param tag zu deckorierender Tag
   * @return Tag mit Präfix
   */
  public static String printTag(String tag) {
    // Joins prefix and tag with a colon and performs no check: printTag(VARIABLE) gives
    // "ssp:variable", and a null tag gives "ssp:null" through string concatenation.
    return PREFIX_SHORT + ":" + tag;
  }
}
