// Stand-in for wsmo4j's org.wsmo.common.exception.InvalidModelException: a model that breaks WSMO's rules.
package org.wsmo.common.exception;

public class InvalidModelException extends Exception {
    public InvalidModelException(String message) {
        super(message);
    }
}
