/*
 * Runs INFRAWEBSIFServer.main with System.in fed from a script of console commands, captures what
 * it prints, and checks the status and pause answers. The first test manages QoSMonitor in this
 * process. The second starts an ESBAdapter whose config copy sets managers.port to a free port, so
 * this JVM answers manager calls on loopback. It then runs the server on a config copy naming
 * localhost at that port for OM, so OM calls go over the socket. Every script ends with quit, and
 * the timeout bounds a run that does not end.
 */
package org.aldaza.integrationframework.server;

import static org.junit.Assert.assertTrue;

import com.atos.integrationframework.esb.adapter.ESBAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.aldaza.integrationframework.proxy.INFRAWEBSIFProxy;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The IF server, driven through its console.
 */
public class INFRAWEBSIFServerTest {

	/**
	 * A fresh folder for each test, holding that test's config copies.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test(timeout = 60000)
	public void consoleManagesComponentsUntilQuit() throws Exception {
		// Status 0 (RUNNING) is expected before the pause and 2 (PAUSED) after it.
		String text = console("config/esb.properties", "status QoSMonitor\npause QoSMonitor\nstatus QoSMonitor\nquit\n");
		assertTrue(INFRAWEBSIFProxy.getInstance() instanceof INFRAWEBSIFProxy);
		assertTrue(text, text.contains("QoSMonitor status: 0 (RUNNING)"));
		assertTrue(text, text.contains("QoSMonitor pause: true"));
		assertTrue(text, text.contains("QoSMonitor status: 2 (PAUSED)"));
	}

	/** OM's manager lives with OMComponent's adapter (here on a free port), the server names its address. */
	@Test(timeout = 60000)
	public void consoleReachesTheManagerThatOMComponentServes() throws Exception {
		int port;
		// Binds port 0 to learn a free port, then releases it so the adapter can bind it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// Given managers.port, the constructor starts a daemon thread answering manager calls on
		// that port. servedPorts keeps any later adapter in this process from binding the same
		// port again.
		new ESBAdapter(config("config/esb-om.properties", "managers.port=9095", "managers.port=" + port));
		// The server's copy names OM's manager as localhost at the same port, so invokeManager
		// reaches it over the socket.
		String text = console(config("config/esb.properties", "manager.OM=localhost:9095", "manager.OM=localhost:" + port),
				"status OM\npause OM\nstatus OM\nquit\n");
		assertTrue(text, text.contains("OM status: 0 (RUNNING)"));
		assertTrue(text, text.contains("OM pause: true"));
		assertTrue(text, text.contains("OM status: 2 (PAUSED)"));
	}

	/** A copy of the config file with one line changed. */
	private String config(String file, String line, String changed) throws Exception {
		// Fails if the line is absent, since replace would otherwise leave the config unchanged
		// without notice.
		String text = new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
		assertTrue(text, text.contains(line));
		// The copy lands in the per-test folder, which is deleted after the test.
		File copy = folder.newFile();
		Files.write(copy.toPath(), text.replace(line, changed).getBytes("UTF-8"));
		return copy.getPath();
	}

	/** Runs the server on the ESB config with the input as its console, and returns what it printed. */
	public static String console(String esbConfig, String input) throws Exception {
		// Both config names are set as system properties before main runs.
		System.setProperty("application.muleesb.configfilename", esbConfig);
		System.setProperty("application.ifconnector.configfilename", "config/ifconnector.properties");
		InputStream stdin = System.in;
		PrintStream stdout = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// The whole script is available at once, ending with quit.
		System.setIn(new ByteArrayInputStream(input.getBytes("UTF-8")));
		System.setOut(new PrintStream(console, true, "UTF-8"));
		// The finally block restores stdin and stdout even when main throws.
		try {
			INFRAWEBSIFServer.main(new String[0]);
		} finally {
			System.setIn(stdin);
			System.setOut(stdout);
		}
		return console.toString("UTF-8");
	}
}
