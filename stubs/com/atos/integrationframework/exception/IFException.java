// Stand-in for the integration framework's checked exception (com.atos.integrationframework),
// written for this project's in-process bus.
package com.atos.integrationframework.exception;

public class IFException extends Exception {

	private static final long serialVersionUID = 1L;

	public IFException(String message) {
		super(message);
	}

	public IFException(String message, Throwable cause) {
		super(message, cause);
	}
}
