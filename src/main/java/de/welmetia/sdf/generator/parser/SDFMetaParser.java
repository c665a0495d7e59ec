package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.generated.MetaSDFMetabeschreibung;
import de.werum.sis.meta.parser.MainParser;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Parser zum Einlesen der SDF-Metabeschreibung.
 *
 */
public class SDFMetaParser 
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
	 * Parst aus einer XML-Datei die SDF-Metabeschreibung.
	 * 
	 * @param fileName Dateiname.
	 * @return SDF-Metabeschreibung.
	 * @throws Exception IOExceptions oder ParseExceptions.
	 */
	public MetaSDFMetabeschreibung parse(final String fileName)
		throws Exception 
	{
		return parse(new File(fileName));
	}

	/**
	 * Parst aus einer XML-Datei die SDF-Metabeschreibung.
	 * 
	 * @param file Datei.
	 * @return SDF-Metabeschreibung.
	 * @throws Exception IOExceptions oder ParseExceptions.
	 */
	public MetaSDFMetabeschreibung parse(final File file) 
		throws Exception 
	{
		FileReader reader = null;
		MetaSDFMetabeschreibung sdfmeta;
		try {			
			// The file is decoded as UTF-8, the encoding of XML documents that declare none; another
			// declared encoding is not used.
			reader = new FileReader(file, StandardCharsets.UTF_8);
			sdfmeta = parse(reader);
			// The finally block still closes the reader if parsing throws. On success close runs
			// twice, which Reader permits without effect.
			reader.close();
		} finally {
			if (reader != null) {
			    reader.close();
			}
		}
		return sdfmeta;
	}

	/**
	 * Parst aus einer XML-Datei die SDF-Metabeschreibung.
	 * 
	 * @param reader Reader für die XML-Datei.
	 * @return SDF-Metabeschreibung.
	 * @throws Exception IOExceptions oder ParseExceptions.
	 */	
	public MetaSDFMetabeschreibung parse(final Reader reader)
		throws Exception
	{
		// Parser and resolver are created per call, so no references or state carry over between
		// parses.
		MainParser parser = new MainParser();
		SDFMetaResolver resolver = new SDFMetaResolver();
		DatMLSDFMetaParser rootParser 
			= new DatMLSDFMetaParser(parser, resolver);
		// The context has to be set before perform, since the sub-parsers query it for namespace
		// checks.
		parser.setParserContext(
				new SDFParserContext(checkNamespace, sdfGlobalNamespace));
		parser.setResolver(resolver);
		final MetaSDFMetabeschreibung sdfmeta
			= (MetaSDFMetabeschreibung) parser.perform(reader, rootParser);
		// Runs after perform, so the result is returned only if this call does not throw.
		parser.checkForErrors();
		return sdfmeta;
	}
}
