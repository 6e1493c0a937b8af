/*
 * Lifecycle control of a wrapper: starting, stopping, suspending and resuming it, and reading an
 * integer status.
 */
package org.aldaza.SecurityWrapper;

public interface ISecurityWrapperManagerService {
	boolean shutdown();
	boolean activate();
	boolean deactivate();
	boolean pause();
	boolean resume();
	int getStatus();	
}
