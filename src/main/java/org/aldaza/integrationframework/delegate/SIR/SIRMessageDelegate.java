/*
 * Forwards lookups of non-functional properties by IRI to the remote "SIRMessageService" through
 * the proxy held by ProxyDelegate, and returns the reply cast to the expected type. Both calls
 * wrap the IRI in a one-element argument array. Each call also picks the remote method name from
 * IFConfig: the iSIR_-prefixed name when routing to a server, the bare name otherwise.
 */
package org.aldaza.integrationframework.delegate.SIR;

import com.atos.integrationframework.exception.IFException;
import com.atos.integrationframework.proxy.IFProxy;
import com.atos.integrationframework.proxy.delegate.ProxyDelegate;
import com.atos.integrationframework.util.config.IFConfig;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aldaza.integrationframework.proxy.INFRAWEBSIFProxy;

@SuppressWarnings("rawtypes")
public class SIRMessageDelegate extends ProxyDelegate implements
		ISIRMessageDelegate {

	private static Log log = LogFactory.getLog(SIRMessageDelegate.class);
	
	static String SERVICE_NAME = "SIRMessageService";

	public SIRMessageDelegate(IFProxy ifproxy) {
		super(ifproxy);
	}
	
	/**
	 * Uses the shared INFRAWEBSIFProxy instance; the other constructor lets a caller supply its
	 * own proxy.
	 */
	public SIRMessageDelegate() {
		super(INFRAWEBSIFProxy.getInstance());
	}
	

	/**
	 * Describes a non-functional property.
	 */
	public HashMap iSIR_describeNFP(String IRI) throws IFException {
		HashMap result = null;
		Object[] parameters = new Object[1];
		parameters[0] = IRI;
		
		String method = "describeNFP";
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iSIR_describeNFP";
		}

		log.info("SIRMessageDelegate. Received request ... " + method);
		// The reply is cast without a check, so a reply of another type throws ClassCastException
		// here.
		result = (HashMap) ifproxy.invokeSynchronousMethod(SERVICE_NAME, method, parameters);
		return result;
	}
	
	/**
	 * Describes a non-functional property as a string.
	 */
	public String iSIR_describeNFPString(String IRI) throws IllegalStateException, IFException {
		String result = null;
		Object[] parameters = new Object[1];
		parameters[0] = IRI;
		
		String method = "describeNFPString";
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iSIR_describeNFPString";
		}

		log.info("SIRMessageDelegate. Received request ... " + method);
		result = (String) ifproxy.invokeSynchronousMethod(SERVICE_NAME, method, parameters);
		return result;
	}
}
