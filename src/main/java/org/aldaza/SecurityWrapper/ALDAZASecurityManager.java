/*
 * Base for managers that build SecureMessage objects from a sender, a recipient, a text and
 * parameters. Both sendMessage overloads go to defaultSendMessage. defaultErrorMessage does the
 * same but attaches error code 100. The constructor replaces the class-wide reasoner and monitor,
 * so each new instance rebinds them for all instances. openMonitor relies on a constructor having
 * run first.
 */
package org.aldaza.SecurityWrapper;

import org.aldaza.integrationframework.components.Security.SecurityMonitor;
import org.aldaza.integrationframework.components.Security.SecurityReasoner;

public abstract class ALDAZASecurityManager {
	static SecurityReasoner reasoner;
	static SecurityMonitor monitor;
	
	
	public ALDAZASecurityManager() {
		reasoner = new SecurityReasoner();
		monitor = new SecurityMonitor(reasoner, 0);
	}	    	    
	
	public SecureMessage sendMessage(String from, String to, String mesg, Object[] params) {
		return defaultSendMessage(from, to, mesg, params);
	}


	public SecureMessage sendMessage(String from, String to, Object mesg) {
		// The object form flattens the message with toString, so a null mesg throws
		// NullPointerException, and it sends an empty parameter array.
		return defaultSendMessage(from, to, mesg.toString(), new Object[0]);		
	}


	public SecureMessage defaultSendMessage(String from, String to, String mesg, Object[] params) {
		System.out.println("Default.");
		return new SecureMessage(from, to, mesg, params);
	}

	public SecureMessage defaultErrorMessage(String from, String to, String mesg, Object[] params) {
		System.out.println("Default.");
		SecureMessage sec = new SecureMessage(from, to, mesg, params);
		// Code 100 lies outside the labelled range.
		sec.error = new ALDAZASecurityError(100);
		return sec;	
	}


	public Object getData(String from) {
		return null;
	}


	public void setData(String from, Object[] params) {		
	}


	/**
	 * Always reports success, which lets SecurityWrapper.shutdown drop its manager.
	 */
	public boolean shutdown() {
		return true;
	}


	public void openMonitor() {
		monitor.testOpen();
	}
	
	public static void main(String[] args) {
	}

}
