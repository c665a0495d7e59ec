/*
 * Stand-in for the de.werum.sis parser framework, which no package registry serves. Written from
 * the callers in this project (see README); only the members they use.
 */
package de.werum.sis.meta.parser;

import de.werum.sis.common.AbstractMessage;

/** A parser that owns sub-parsers and hears when they start and finish an object. */
public interface SuperParser {
    /** The shared text of the current element. */
    StringBuffer charData();

    default void notifyObjectStarted(SubParser aParser) {
    }

    void notifyObjectAvailable(SubParser aParser);

    String parentElement();

    void error(AbstractMessage errorMessage);

    ParserContextInterface getParserKontext();
}
