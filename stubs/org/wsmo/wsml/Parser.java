// Stand-in for wsmo4j's org.wsmo.wsml.Parser: reads human-readable WSML into top entities.
package org.wsmo.wsml;

import java.io.IOException;
import java.io.Reader;

import org.wsmo.common.TopEntity;
import org.wsmo.common.exception.InvalidModelException;

public interface Parser {
    /** The ontologies, goals and web services of the document, in document order. */
    TopEntity[] parse(Reader source) throws IOException, ParserException, InvalidModelException;

    TopEntity[] parse(StringBuffer source) throws ParserException, InvalidModelException;
}
