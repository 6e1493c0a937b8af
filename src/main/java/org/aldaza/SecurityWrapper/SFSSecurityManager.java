/*
 * Manager that picks how to handle a message by its text, compared without regard to case. A
 * discovery test prints its parameters, and an open-monitor request opens the monitor. An error
 * request returns an error message, and any other text is printed and sent by default.
 */
package org.aldaza.SecurityWrapper;

public class SFSSecurityManager extends ALDAZASecurityManager {

	public SecureMessage sendMessage(String from, String to, String mesg, Object[] params) {

		// mesg must be non-null, or equalsIgnoreCase throws.
		if (mesg.equalsIgnoreCase("TestDiscover")) {
			testMessage(from, to, mesg, params);
			return null;
		}

		else if (mesg.equalsIgnoreCase("OpenMonitor")) {
			openMonitor();
			return null;
		}

		else if (mesg.equalsIgnoreCase("Error"))
			return defaultErrorMessage(from, to, mesg, params);

		else {
			System.out.println("Message <" + mesg + "> to " + to + "");
			return defaultSendMessage(from, to, mesg, params);		
		}		
	}

	public SecureMessage testMessage(String from, String to, String mesg, Object[] params) {

		// Needs at least two params with an Integer second; null or shorter params throw.
		System.out.println("Message <" + mesg + "> from " + from + " to " + to + ", params=" + "[" + params[0] + " = " + "" + ((Integer)params[1]).intValue() + "].");	
		return null;
	}

	public Object getData(String from) {
		return null;
	}


	public void setData(String from, Object[] params) {		
	}


	public boolean shutdown() {
		return true;
	}

}
