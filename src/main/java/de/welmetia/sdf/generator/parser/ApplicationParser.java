package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.SSPTags;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SuperParser;

/**
 * Parser fuer die Angaben zur erzeugenden Anwendung (application).
 * Die Kindelemente werden akzeptiert, aber nicht ausgewertet.
 */
public class ApplicationParser extends IgnoredElementParser {

	public ApplicationParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver, SSPTags.APPLICATION, SSPTags.NAME, SSPTags.VERSION, SSPTags.ENVIRONMENT);
	}
}
