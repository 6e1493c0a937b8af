// Stand-in for wsmo4j's org.wsmo.wsml.ParserException: a WSML syntax error; the message names the
// line and column.
package org.wsmo.wsml;

public class ParserException extends Exception {
    public ParserException(String message) {
        super(message);
    }
}
