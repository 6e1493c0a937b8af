/*
 * Carries the sender, recipient, message text and parameters as given. error stays null unless a
 * manager attaches one.
 */
package org.aldaza.SecurityWrapper;

public class SecureMessage {

	String from;
	String to;
	String mesg;
	Object[] params;

	ALDAZASecurityError error = null;

	public SecureMessage(String sender, String destination, String message, Object[] args) 
	{
		from = sender;
		to = destination;
		mesg = message;
		params = args;
	}

}
