package org.aldaza.integrationframework.server;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.aldaza.integrationframework.proxy.INFRAWEBSIFProxy;
import org.junit.Test;

/**
 * The IF server on the shipped config, driven through its console.
 */
public class INFRAWEBSIFServerTest {

	@Test(timeout = 60000)
	public void consoleManagesComponentsUntilQuit() throws Exception {
		System.setProperty("application.muleesb.configfilename", "config/esb.properties");
		System.setProperty("application.ifconnector.configfilename", "config/ifconnector.properties");
		InputStream stdin = System.in;
		PrintStream stdout = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(
				"status QoSMonitor\npause QoSMonitor\nstatus QoSMonitor\nquit\n".getBytes("UTF-8")));
		System.setOut(new PrintStream(console, true, "UTF-8"));
		try {
			INFRAWEBSIFServer.main(new String[0]);
		} finally {
			System.setIn(stdin);
			System.setOut(stdout);
		}
		String text = console.toString("UTF-8");
		assertTrue(INFRAWEBSIFProxy.getInstance() instanceof INFRAWEBSIFProxy);
		assertTrue(text, text.contains("QoSMonitor status: 0 (RUNNING)"));
		assertTrue(text, text.contains("QoSMonitor pause: true"));
		assertTrue(text, text.contains("QoSMonitor status: 2 (PAUSED)"));
	}
}
