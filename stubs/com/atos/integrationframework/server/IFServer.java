// Stand-in for the integration framework's server (com.atos.integrationframework): hosts the
// services of the ESB config file, creates the gateway, activates the managers, runs the console.
package com.atos.integrationframework.server;

import com.atos.integrationframework.esb.adapter.ESBAdapter;
import com.atos.integrationframework.exception.IFConfigurationException;
import com.atos.integrationframework.exception.IFException;
import com.atos.integrationframework.proxy.IFProxy;
import com.atos.integrationframework.server.appmanager.EApplicationManagerStatus;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class IFServer {

	private static Log log = LogFactory.getLog(IFServer.class);

	/** The manager operations the console takes; status runs getStatus. */
	private static final List<String> COMMANDS = Arrays.asList("status", "activate", "deactivate", "pause", "resume", "shutdown");

	protected IFProxy ifproxy;

	private ESBAdapter esbAdapter;

	private Object gateway;

	/** Sets up the application's proxy over the hosted services and stores it in ifproxy. */
	protected abstract void setupProxy(ESBAdapter esbAdapter) throws IFException;

	/**
	 * Starts on the ESB config file named by the system property application.muleesb.configfilename
	 * and runs the console until quit.
	 */
	public void start(String[] args, DefaultServerUserInterface ui) {
		try {
			String esbConfigFile = System.getProperty("application.muleesb.configfilename");
			if (esbConfigFile == null) {
				throw new IFConfigurationException("System property application.muleesb.configfilename is not set");
			}
			esbAdapter = new ESBAdapter(esbConfigFile);
			setupProxy(esbAdapter);
			if (esbAdapter.getGateway() == null) {
				throw new IFConfigurationException("No gateway in " + esbConfigFile);
			}
			gateway = Class.forName(esbAdapter.getGateway()).getConstructor().newInstance();
			for (String component : esbAdapter.getComponents()) {
				try {
					log.info(component + " activate: " + esbAdapter.invokeManager(component, "activate"));
				} catch (IFException e) {
					log.error("Cannot activate " + component, e);
				}
			}
			ui.run();
		} catch (Exception e) {
			log.error("Server stopped", e);
			System.err.println("Server stopped: " + e);
		}
	}

	/** Runs a console command on a component's manager service and returns the line to print. */
	String manage(String command, String component) {
		if (!COMMANDS.contains(command)) {
			return "Unknown command: " + command;
		}
		if (!esbAdapter.getComponents().contains(component)) {
			return "Unknown component: " + component + " (known: " + esbAdapter.getComponents() + ")";
		}
		try {
			Object result = esbAdapter.invokeManager(component, command.equals("status") ? "getStatus" : command);
			if (command.equals("status") && result instanceof Integer
					&& (Integer) result >= 0 && (Integer) result < EApplicationManagerStatus.values().length) {
				result = result + " (" + EApplicationManagerStatus.values()[(Integer) result] + ")";
			}
			return component + " " + command + ": " + result;
		} catch (IFException e) {
			log.error(component + " " + command + " failed", e);
			return component + " " + command + " failed: " + e.getMessage();
		}
	}
}
