/*
 * Builds a StAX reader over either a byte stream or a character reader, passes it to
 * SdfInfoFragment.parseFrom and returns the SdfInfoDaten that call produces. Both overloads run
 * the same steps: they create a fresh factory for each call, switch off external entity support
 * before the reader exists, and close the XMLStreamReader in a finally block. Closing an
 * XMLStreamReader does not close the source beneath it, so the caller still owns and must close
 * the stream or reader.
 */
package de.welmetia.sdf.generator.info;

import de.welmetia.sdf.generator.info.meta.SdfInfoDaten;
import de.welmetia.sdf.generator.info.meta.SdfInfoFragment;

import java.io.InputStream;
import java.io.Reader;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class SdfInfoParser {

    /**
     * Use this overload for undecoded bytes; the factory works out the character encoding from the
     * document itself.
     */
    public SdfInfoDaten parseFrom(InputStream in) throws XMLStreamException {
        // meta is only returned after parseFrom completes normally; if parsing throws, the
        // exception propagates after the finally block and no partial result escapes.
        SdfInfoDaten meta = null;
        XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
        // Do not resolve external entities
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        XMLStreamReader xmlReader =
            xmlInputFactory.createXMLStreamReader(in);

        try {
            meta = SdfInfoFragment.parseFrom(xmlReader);
        } finally {
            xmlReader.close();
        }

        return meta;
    }
    
    /**
     * Same steps as the stream overload, for text that is already decoded into characters.
     */
    public SdfInfoDaten parseFrom(Reader reader) throws XMLStreamException {
        SdfInfoDaten meta = null;
        XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
        // Do not resolve external entities
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        XMLStreamReader xmlReader =
            xmlInputFactory.createXMLStreamReader(reader);

        try {
            meta = SdfInfoFragment.parseFrom(xmlReader);
        } finally {
            xmlReader.close();
        }

        return meta;
    }
}
