package de.welmetia.sdf.generator.meta;

/**
 * Konstanten der SDF-Generierung.
 */
public class SDFTags {

  /**
   * The class holds only static constants and helpers, so no instances are created.
   */
  private SDFTags() { }

  /**
   * Compile-time constants are copied into calling classes, so changing a value needs those
   * classes recompiled.
   */
  public static final String SDF_NAMESPACE       = "http://www.destatis.de/schema/datml-sdf/2.0";
  public static final String PREFIX_SHORT       = "sdf";
  public static final String DATML_SDF          = "DatML-SDF";
  
  public static final String INPUT_DATA_MODEL   = "inputDataModel";
  public static final String OUTPUT_DATA_MODEL  = "outputDataModel";
  public static final String REFERENCE_DATA     = "referenceData";
  
  public static final String UTILITIES          = "utilities";
  public static final String VARIABLES          = "variables";
  public static final String SELECTORS          = "selectors";
  public static final String SELECTOR           = "selector";
  public static final String IDENTIFIERS        = "identifiers";
  public static final String IDENTIFIER         = "identifier";
  public static final String GROUPS             = "groups";
  public static final String MESSAGE_DATA_GROUP = "messageDataGroup";
  public static final String DATA_GROUP         = "dataGroup";
  public static final String PARAMETERS         = "parameters";
  public static final String ADAPTERS           = "adapters";
  
  public static final String ADAPTER            = "adapter";
  public static final String FILTERS            = "filters";
  public static final String FILTER             = "filter";
  
  public static final String ATTR_VERSION                    = "version";
  public static final String ATTR_NAME                       = "name";
  /**
   * This is the same string as ADAPTER; both are "adapter".
   */
  public static final String ATTR_ADPTER                     = "adapter";
  public static final String ATTR_DIM_VARIABLES              = "dimension-variables";
  public static final String ATTR_NODE_ADDR_TYPE             = "node-address-type";
  public static final String ATTR_MIN_OCCURRENCES            = "minimum-occurrences";
  public static final String ATTR_MAX_OCCURRENCES            = "maximum-occurrences";

  public static final String WERT_SIMPLEDATEFORMAT    = "java.text.SimpleDateFormat";
  public static final String WERT_ERHID               = "ERHID";
  public static final String WERT_RESID               = "RESID";
  public static final String WERT_EUROPEAN            = "european";
  public static final String WERT_NATIONAL            = "national";
  public static final String WERT_UNBOUNDED           = "unbounded";
  public static final String WERT_NODE_ADDR_TYPE_LOGICAL = "logical-node";

  /**
   * These are the markers for kodiereXMLName. The decoder takes its offsets from their lengths,
   * but names encoded with other markers are no longer recognised.
   */
  public static final String DESCRIPT_KEY_START      = "_u_";
  public static final String DESCRIPT_KEY_END        = "__";

  public static final String DATML_SDF_META          = "DatML-SDFmeta";
  public static final String INPUT_METADATA_MODEL    = "inputMetadataModel";
  public static final String METADATA                = "metadata";
  public static final String OUTPUT_METADATA_MODEL   = "outputMetadataModel";
  
  public static final String DOCUMENT_METADATA_GROUP = "documentMetadataGroup";
  public static final String MESSAGE_METADATA_GROUP  = "messageMetadataGroup";
  public static final String DOCUMENT_BUILDER        = "documentBuilder";
  
  public static final String ATTR_DOCUMENT_TYPE = "document-type";
  public static final String ATTR_ENCODING      = "encoding";
  public static final String ATTR_METHOD        = "method";

  /**
   * Gibt den übergebenen Tag mit Namespace-Prefix zurück
   * @param tag zu deckorierender Tag
   * @return Tag mit Präfix
   */
  public static String printTag(String tag) {
    // For example, printTag(GROUPS) returns "sdf:groups", and a null tag gives "sdf:null".
    return PREFIX_SHORT + ":" + tag;
  }
  
  /**
   * Wenn der übergebene Name nicht den XML-Restriktionen für Attributnamen entspricht, 
   * wird der Name entsprechend kodiert (s.a. Konstante DESCRIPT_KEY_START und DESCRIPT_KEY_END).
   * @param name Name des Attributs
   * @return kodierter Name des Attributs
   */
  public static String kodiereXMLName(String name) {
    StringBuffer erg = new StringBuffer();
    // Null input yields an empty string, as does empty input.
    if (name != null) {
      for (int i=0; i < name.length(); i++) {
        char ch = name.charAt(i);
        if (Character.isLetterOrDigit(ch) || ch=='_' || ch=='-' || ch=='.') {
          erg.append(ch);
        }
        else { // Attribut-Name würde ungültig, wenn dieses Zeichen enthalten sein könnte
          // Each other character becomes its hex code between the markers, so "a b" gives
          // "a_u_20__b". Letters and digits outside ASCII, such as umlauts, pass unchanged.
          erg.append(SDFTags.DESCRIPT_KEY_START)
          .append(Integer.toHexString(ch))
          .append(SDFTags.DESCRIPT_KEY_END);
        }
      }
    }
    return erg.toString();
  }
  
  /**
   * Dekodiert ein String, so dass die kodierten Zeichen wieder richtig vorkommen.
   * @return String mit dekodierten Zeichen
   */
  public static String dekodiereXMLName(String mitVerdecktenZeichen) {
    StringBuffer erg = new StringBuffer();
    if (mitVerdecktenZeichen == null)
      return "";
    while (mitVerdecktenZeichen != null && mitVerdecktenZeichen.length() > 0) {
      int anf = mitVerdecktenZeichen.indexOf(SDFTags.DESCRIPT_KEY_START);
      int end = mitVerdecktenZeichen.indexOf(SDFTags.DESCRIPT_KEY_END, anf + SDFTags.DESCRIPT_KEY_START.length());
      // A code of one to four characters between "_u_" and "__", as kodiereXMLName writes it, is
      // decoded, so "a_u_20__b" gives "a b"; on any other form the rest is appended unchanged and
      // the loop ends.
      if (anf != -1 && end > anf + SDFTags.DESCRIPT_KEY_START.length()
          && end <= anf + SDFTags.DESCRIPT_KEY_START.length() + 4) {
        // nicht kodierter Teil
        erg.append(mitVerdecktenZeichen.substring(0, anf));
        // Kodierter Teil
        String key = mitVerdecktenZeichen.substring(anf, end + DESCRIPT_KEY_END.length());
        // Rest des Strings ohne kodierten Teil
        mitVerdecktenZeichen = mitVerdecktenZeichen.substring(end + DESCRIPT_KEY_END.length());
        
        String hexa = key.substring(DESCRIPT_KEY_START.length(), key.length() - DESCRIPT_KEY_END.length());
        try {
          erg.append((char)Integer.valueOf(hexa, 16).intValue());
        }
        catch (NumberFormatException e) {
          // Characters that aren't hex, as in "_u_zz__", are kept as written and decoding goes on
          // after them.
          erg.append(key);
        }
      }
      else {
        erg.append(mitVerdecktenZeichen);
        mitVerdecktenZeichen = "";
      }
    }
    return erg.toString();
  }
}
