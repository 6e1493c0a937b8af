// Stand-in for the integration framework's server console (com.atos.integrationframework): reads
// admin commands for the components' managers from standard input.
package com.atos.integrationframework.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DefaultServerUserInterface {

	private static final String USAGE = "Commands: status|activate|deactivate|pause|resume|shutdown <component>, quit";

	private final String title;

	private final IFServer server;

	public DefaultServerUserInterface(String title, IFServer server) {
		this.title = title;
		this.server = server;
	}

	/** Takes one command a line until quit or the end of input. */
	void run() throws IOException {
		System.out.println(title + " started. " + USAGE);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			String[] words = line.trim().split("\\s+");
			if (words.length == 1 && words[0].equals("quit")) {
				break;
			}
			if (words.length == 2) {
				System.out.println(server.manage(words[0], words[1]));
			} else if (!words[0].isEmpty()) {
				System.out.println(USAGE);
			}
		}
		System.out.println(title + " stopped.");
	}
}
