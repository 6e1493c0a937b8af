/*
 * Base wrapper that forwards every message, data and monitor call to one manager held in a static
 * field shared by all wrapper instances. Its activate clears that manager, so subclasses must
 * install their own, and shutdown drops it only when the manager reports success.
 */
package org.aldaza.SecurityWrapper;

public abstract class SecurityWrapper {
	protected static ALDAZASecurityManager manager;

	public SecurityWrapper() {
	}	  


	public SecureMessage sendMessage(String from, String to, String mesg, Object[] params) {
		return manager.sendMessage(from, to, mesg, params);
	}


	// wraps the object as the only parameter of an empty-named message
	public SecureMessage sendMessage(String from, String to, Object mesg) {
		Object[] params = new Object[1];
		params[0] = mesg;
		return manager.sendMessage(from, to, "", params);		
	}


	public Object getData(String from) {
		return manager.getData(from);
	}


	public void setData(String from, Object[] params) {
		manager.setData(from, params);
	}		


	public boolean shutdown() {
		boolean successful = manager.shutdown();
		// After a successful shutdown, any forwarding call throws NullPointerException until
		// activate sets a manager again.
		if (successful) manager = null;
		return successful;
	}			


	public boolean activate() {
		manager = null;
		return true;
	}		


	public boolean deactivate() {
		return true;
	}			

	public boolean pause() {
		return true;
	}				

	public boolean resume() {
		return true;
	}					


	public int getStatus() {
		// A fixed 0 whatever the manager's state.
		return 0;
	}							

	public void openMonitor() {
		manager.openMonitor();
	}

}
