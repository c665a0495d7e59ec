package de.welmetia.sdf.generator.parser;

import de.werum.sis.meta.parser.MetaParseException;
import de.werum.sis.meta.parser.ParserContextInterface;

import org.xml.sax.SAXException;

/**
 * Merkt sich fuer den Parser, welche Regeln gelten:
 * 
 * - Ob Namespaces ueberprueft werden sollen 
 * - Ob die SSP-Elemente dem SDF-Namespace oder dem SSP-Namespace
 *    zugeordnet werden
 * 
 * Dieses Objekt wird den Parsing-Methoden des Parsers
 * und den vom Parser benutzten Parsing-Interfaces uebergeben.
 *
 */
public class SDFParserContext implements ParserContextInterface
{

	/**
	 * Ob Namespaces ueberprueft werden sollen
	 */
	private boolean checkNamespace;
	/**
	 * 
	 * Hinterlegt, ob die SSP-Elemente dem SDF-Namespace zugeordnet werden
	 */
	private boolean sdfGlobalNamespace;
	
	/**
	 * Erzeugt ein ParserContext.
	 * 
	 * @param checkNamespace 
	 * 			Steuert, ob Namespaces ueberprueft werden sollen. Wenn <code>false</code>,
	 * 			wird jeder Namespace akzeptiert.
	 * @param sdfGlobalNamespace
	 * 			Definiert, ob die SSP-Elemente als zum SDF-Namespace zugehoerig akzeptiert werden
	 * 			
	 */
	public SDFParserContext(boolean checkNamespace, boolean sdfGlobalNamespace)
	{
		// When checkNamespace is false, both check methods accept any namespace, including null.
		this.checkNamespace = checkNamespace;
		this.sdfGlobalNamespace = sdfGlobalNamespace;
	}

	/**
	 * Liefert <code>true</code>, wenn Namespaces ueberprueft werden sollen.
	 * 
	 * @return <code>true</code>, wenn Namespaces ueberprueft werden sollen.
	 */
	public boolean isCheckNamespace() {
		return checkNamespace;
	}
	
	/**
	 * @return <code>true</code>, wenn die SSP-Elemente dem SDF-Namespace zugeordnet werden
	 */
	public boolean isSDFGlobalNamespace() {
		return sdfGlobalNamespace;
	}

	/**
	 * Ueberprueft einen Namespace in Elementen des SDF-Namespace und wirft eine Exception, wenn 
	 * der Namespace unbekannt ist.
	 * 
	 * @param namespaceURI
	 * 			zu ueberpruefender Namespace
	 * 
	 * @throws SAXException
	 * 			wenn der Namespace unbekannt ist.
	 */
	public void checkNamespaceSDF(String namespaceURI) throws SAXException 
	{
		if (isCheckNamespace()) {
			// The comparison ignores case. A null namespaceURI never matches, so with checking on
			// it is rejected.
			if (! "http://www.destatis.de/schema/datml-sdf/2.0".equalsIgnoreCase(namespaceURI))
				throw MetaParseException.unknownNamespaceException(namespaceURI);
		}
	}
	
	/**
	 * Ueberprueft einen Namespace in Elementen des SSP-Namespace und wirft eine Exception, wenn 
	 * der Namespace unbekannt ist. Je nach Einstellung wird der SDF- oder der SSP-Namespace erwartet.
	 * 
	 * @param namespaceURI
	 * 			zu ueberpruefender Namespace
	 * 
	 * @throws SAXException
	 * 			wenn der Namespace unbekannt ist.
	 */
	public void checkNamespaceSSP(String namespaceURI) throws SAXException 
	{
		if (isCheckNamespace()) {
			// In SDF-global mode, SSP elements must carry the SDF namespace, and the SSP namespace
			// is rejected. Otherwise only the SSP namespace passes.
			if (isSDFGlobalNamespace())
			{
				if (! "http://www.destatis.de/schema/datml-sdf/2.0".equalsIgnoreCase(namespaceURI))
					throw MetaParseException.unknownNamespaceException(namespaceURI);
			}
			else
			{
				if (! "http://www.destatis.de/schema/datml-ssp/1.0".equalsIgnoreCase(namespaceURI))
					throw MetaParseException.unknownNamespaceException(namespaceURI);
			}
		}
	}
}
