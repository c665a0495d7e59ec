package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.generated.MetaErhebungsbeschreibung;
import de.werum.sis.meta.parser.MainParser;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Parser zum Einlesen einer SDF-Beschreibung.
 *
 */
public class SDFParser 
{
	/**
	 * Defaults: no namespace check, and the global SDF namespace is assumed. Both are read on each
	 * parse call, so set them beforehand.
	 */
	private boolean checkNamespace = false;
	private boolean sdfGlobalNamespace = true;

	/**
	 * Setzt Schalter für das überprüfen des Namespaces.
	 * 
	 * @param checkNamespace Namespace-Überprüfen ja/nein.
	 */
	public void setCheckNamespace(final boolean checkNamespace)
	{
		this.checkNamespace = checkNamespace;
	}

	/**
	 * Setzt Schalter für den Namespace.
	 * 
	 * @param sdfGlobalNamespace Namespace == globaler Namespace?
	 */
	public void setSDFGlobalNamespace(final boolean sdfGlobalNamespace)
	{
		this.sdfGlobalNamespace = sdfGlobalNamespace;
	}
	
	/**
	 * Parst aus einer XML-Datei die SDF-Beschreibung.
	 * 
	 * @param fileName Dateiname.
	 * @return SDF-Beschreibung.
	 * @throws Exception IOExceptions oder ParseExceptions.
	 */
	public MetaErhebungsbeschreibung parse(final String fileName)
		throws Exception 
	{
		return parse(new File(fileName));
	}

	/**
	 * Parst aus einer XML-Datei die SDF-Beschreibung.
	 * 
	 * @param file Datei.
	 * @return SDF-Beschreibung.
	 * @throws Exception IOExceptions oder ParseExceptions.
	 */
	public MetaErhebungsbeschreibung parse(final File file) 
		throws Exception 
	{
		FileReader reader = null;
		MetaErhebungsbeschreibung sdf;
		try {			
			// The file is decoded as UTF-8, the encoding of XML documents that declare none; another
			// declared encoding is not used.
			reader = new FileReader(file, StandardCharsets.UTF_8);
			sdf = parse(reader);
			// The finally block still closes the reader if parsing throws. On success close runs
			// twice, which Reader permits without effect.
			reader.close();
		} finally {
			if (reader != null) {
			    reader.close();
			}
		}
		return sdf;
	}

	/**
	 * Parst aus einer XML-Datei die SDF-Beschreibung.
	 * 
	 * @param reader Reader fuer die XML-Datei.
	 * @return SDF-Beschreibung.
	 * @throws Exception IOExceptions oder ParseExceptions.
	 */	
	public MetaErhebungsbeschreibung parse(final Reader reader)
		throws Exception
	{
		// Parser and SDFResolver are created per call, so references from an earlier parse are
		// never reused.
		MainParser parser = new MainParser();
		SDFResolver resolver = new SDFResolver();
		ErhebungsbeschreibungParser rootParser 
			= new ErhebungsbeschreibungParser(parser, resolver);
		parser.setParserContext(
				new SDFParserContext(checkNamespace, sdfGlobalNamespace));
		parser.setResolver(resolver);
		MetaErhebungsbeschreibung sdf
			= (MetaErhebungsbeschreibung) parser.perform(reader, rootParser);
		// Runs after perform, so the result is returned only if this call does not throw.
		parser.checkForErrors();
		return sdf;
	}
}
