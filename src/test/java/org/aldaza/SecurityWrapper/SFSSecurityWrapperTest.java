/*
 * Activates the security wrapper and fetches its message delegate from the IF connector. It then
 * sends four messages while System.out is captured, and checks either the console text or the
 * returned SecureMessage for each one.
 */
package org.aldaza.SecurityWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.atos.integrationframework.connector.IFConnector;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.aldaza.integrationframework.delegate.SecurityWrapper.SecurityWrapperMessageDelegate;
import org.junit.Test;

/**
 * The security wrapper's messages through its delegate and the IF, on the shipped Security.properties.
 */
public class SFSSecurityWrapperTest {

	@Test
	public void messagesGoTheirWays() throws Exception {
		new SFSSecurityWrapper().activate();
		SecurityWrapperMessageDelegate wrapper = (SecurityWrapperMessageDelegate) IFConnector.getInstance()
				.getAppMessageInterface(SecurityWrapperMessageDelegate.class);
		// System.out is swapped for a UTF-8 buffer with autoflush. The finally block restores it
		// even when a call throws, so later tests print to the real console.
		PrintStream stdout = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console, true, "UTF-8"));
		SecureMessage error, other;
		try {
			assertNull(wrapper.iSecurityWrapper_sendMessageParams("SAM", "User", "OpenMonitor", null));
			// The console check below expects these two params printed as "Service1 = 60".
			assertNull(wrapper.iSecurityWrapper_sendMessageParams("SAM", "User", "TestDiscover", new Object[] {"Service1", 60}));
			error = wrapper.iSecurityWrapper_sendMessageParams("SAM", "User", "Error", null);
			other = wrapper.iSecurityWrapper_sendMessageParams("SAM", "User", "Hello", new Object[0]);
		} finally {
			System.setOut(stdout);
		}
		// Decoded with the same charset the PrintStream wrote with.
		String text = console.toString("UTF-8");
		assertTrue(text, text.contains("Security monitor open"));
		assertTrue(text, text.contains("Message <TestDiscover> from SAM to User, params=[Service1 = 60]."));
		// The "Error" message comes back with its error set, while "Hello" comes back with no
		// error and its text as mesg.
		assertEquals("Unidentified error", error.error.toString());
		assertNull(other.error);
		assertEquals("Hello", other.mesg);
		assertTrue(text, text.contains("Message <Hello> to User"));
	}
}
