/*
 * Declares the client calls to the security wrapper service: sending a message, with or without
 * extra parameters, to get a SecureMessage back, and reading or storing data keyed by a sender
 * string.
 */
package org.aldaza.integrationframework.delegate.SecurityWrapper;

import com.atos.integrationframework.exception.IFException;

import org.aldaza.SecurityWrapper.SecureMessage;

public interface ISecurityWrapperMessageDelegate {

	public SecureMessage iSecurityWrapper_sendMessage(String from,
			String httpRequest, Object mesg) throws IllegalStateException,
			IFException;

	public SecureMessage iSecurityWrapper_sendMessageParams(String from,
			String httpRequest, String mesg, Object[] params)
			throws IllegalStateException, IFException;

	public Object iSecurityWrapper_getData(String from)
			throws IllegalStateException, IFException;

	public void iSecurityWrapper_setData(String from, Object[] data)
			throws IllegalStateException, IFException;

}
