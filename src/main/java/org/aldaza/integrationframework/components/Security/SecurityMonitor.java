package org.aldaza.integrationframework.components.Security;

/**
 * Console view of a security reasoner.
 */
public class SecurityMonitor {
	SecurityReasoner reasoner;
	int mode;

	/**
	 * @param mode the display mode, shown in the monitor's header
	 */
	public SecurityMonitor(SecurityReasoner reasoner, int mode) {
		this.reasoner = reasoner;
		this.mode = mode;
	}

	/**
	 * Opens the monitor: shows it on the console.
	 */
	public void testOpen() {
		System.out.println("Security monitor open (mode " + mode + ") over the " + reasoner + ".");
	}

}
