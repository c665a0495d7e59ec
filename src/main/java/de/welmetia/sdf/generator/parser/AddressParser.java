package de.welmetia.sdf.generator.parser;

import de.welmetia.sdf.generator.meta.SSPTags;
import de.werum.sis.meta.parser.ResolverInterface;
import de.werum.sis.meta.parser.SuperParser;

/**
 * Parser fuer Adressen (address) in Kontaktangaben.
 * Die Kindelemente werden akzeptiert, aber nicht ausgewertet.
 */
public class AddressParser extends IgnoredElementParser {

	public AddressParser(SuperParser superParser, ResolverInterface resolver) {
		super(superParser, resolver, SSPTags.ADDRESS, SSPTags.STREET, SSPTags.STREET_NUMBER, SSPTags.PO_BOX, SSPTags.PO_BOX_POST_CODE, SSPTags.PO_BOX_CITY, SSPTags.POST_CODE, SSPTags.CITY, SSPTags.DISTRICT, SSPTags.REGION, SSPTags.COUNTRY);
	}
}
