// Stand-in for the integration framework's configuration error (com.atos.integrationframework).
package com.atos.integrationframework.exception;

public class IFConfigurationException extends IFException {

	private static final long serialVersionUID = 1L;

	public IFConfigurationException(String message) {
		super(message);
	}
}
