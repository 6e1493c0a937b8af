package org.aldaza.integrationframework.components.SWSE;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import localhost.axis.services.WSMXEntryPoints.WSMXEntryPointsServiceLocator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.wsmo.common.TopEntity;
import org.wsmo.execution.common.nonwsmo.Context;
import org.wsmo.execution.common.nonwsmo.WSMLDocument;
import org.wsmo.factory.Factory;

/**
 * Runs each execution through the WSMX entry point at the address of the system property
 * SWSE.wsmxEndpoint (by default the locator's address). The WSMX message is the line
 * webService _"swsId" followed by the input WSML; its answer is the output. Executions under way
 * are kept by execution id until WSMX answers.
 */
public class SWSEMessageServiceImpl implements ISWSEMessageService {

	private static Log log = LogFactory.getLog(SWSEMessageServiceImpl.class);

	/** Ids of executions started without a context: SWSE0, SWSE1, ... */
	private static int counter = 0;

	private final Map<String, Context> running = new LinkedHashMap<String, Context>();

	public Context invokeWebService(String ws, String input) {
		return execute(ws, newExecId(), new WSMLDocument(input));
	}

	public Context invokeWebService(WSMLDocument webService, WSMLDocument input) {
		return execute(idOf(webService), newExecId(), input);
	}

	public Context invokeWebService(String ws, Context c) {
		return execute(ws, c.getExecId(), c.getInput());
	}

	public Context invokeWebService(WSMLDocument webService, Context c) {
		return execute(idOf(webService), c.getExecId(), c.getInput());
	}

	public Context invokeWebServiceById(String swsId, Context c) {
		return execute(swsId, c.getExecId(), c.getInput());
	}

	public boolean isAlive() {
		synchronized (running) {
			return !running.isEmpty();
		}
	}

	public Collection<Context> listRunningExecutions() {
		synchronized (running) {
			return new ArrayList<Context>(running.values());
		}
	}

	/**
	 * Gives back the context of the execution: its ids, the input, and the output, or the error
	 * when WSMX could not be reached or failed.
	 */
	private Context execute(String swsId, String execId, WSMLDocument input) {
		Context context = new Context(swsId, execId);
		context.setInput(input);
		synchronized (running) {
			running.put(execId, context);
		}
		try {
			WSMXEntryPointsServiceLocator locator = new WSMXEntryPointsServiceLocator();
			String endpoint = System.getProperty("SWSE.wsmxEndpoint", locator.getWSMXEntryPointsAddress());
			String message = "webService _\"" + swsId + "\"\n" + (input == null ? "" : input.toString());
			log.info("SWSE. Execution " + execId + " of " + swsId + " at " + endpoint);
			String output = locator.getWSMXEntryPoints(new URL(endpoint)).invokeWebService(message);
			context.setOutput(new WSMLDocument(output));
		} catch (Exception e) {
			log.error("SWSE. Execution " + execId + " failed: " + e);
			context.setError(e.getMessage());
		} finally {
			synchronized (running) {
				running.remove(execId);
			}
		}
		return context;
	}

	/** The IRI of the web service that the document describes. */
	private static String idOf(WSMLDocument webService) {
		try {
			TopEntity[] entities = Factory.createParser(new HashMap()).parse(new StringBuffer(webService.toString()));
			return entities[0].getIdentifier().toString();
		} catch (Exception e) {
			throw new IllegalArgumentException("No web service in the document: " + e.getMessage(), e);
		}
	}

	private static synchronized String newExecId() {
		return "SWSE" + counter++;
	}

}
