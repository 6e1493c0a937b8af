package org.aldaza.integrationframework.server;

import com.atos.integrationframework.esb.adapter.ESBAdapter;
import com.atos.integrationframework.exception.IFException;
import com.atos.integrationframework.server.DefaultServerUserInterface;
import com.atos.integrationframework.server.IFServer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aldaza.integrationframework.proxy.INFRAWEBSIFProxy;

/**
 * ALDAZA IF Server.
 * 
 */
public class INFRAWEBSIFServer extends IFServer {

	// Log property
	private static Log log = LogFactory.getLog(INFRAWEBSIFServer.class);
	
	/**
	 * Performs application setup here.
	 */
	protected void setupProxy(ESBAdapter esbAdapter) throws IFException {
		log.info("Setup proxy");
		// Setup must come before getInstance, because the next line reads the instance field that
		// setup assigns.
		INFRAWEBSIFProxy.setup(esbAdapter);
		// Stores the ALDAZA proxy in the inherited field the server uses.
		ifproxy = INFRAWEBSIFProxy.getInstance();
	}
	
	/**
	 * Main startup method.
	 */
	public static void main(String [] args) {
		log.info("Will start ALDAZA server");
		INFRAWEBSIFServer server = new INFRAWEBSIFServer();
		server.start(args, new DefaultServerUserInterface("ALDAZA Server", server));
	}
}
