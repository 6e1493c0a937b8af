package org.aldaza.integrationframework.components.Security;

/**
 * The reasoner behind the security monitor. The security managers only create it and hand it to
 * their monitor; it holds no rules of its own.
 */
public class SecurityReasoner {

	public String toString() {
		return "security reasoner";
	}

}
