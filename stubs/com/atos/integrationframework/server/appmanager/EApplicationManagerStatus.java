// Stand-in for the integration framework's component status codes (com.atos.integrationframework);
// managers report the ordinal.
package com.atos.integrationframework.server.appmanager;

public enum EApplicationManagerStatus {
	RUNNING, STOPPING, PAUSED, STOPPED
}
