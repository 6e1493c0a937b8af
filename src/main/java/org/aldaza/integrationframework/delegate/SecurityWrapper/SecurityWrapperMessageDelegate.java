/*
 * Forwards security wrapper operations through the inherited proxy to the service named by
 * SERVICE_NAME. Each method packs its arguments into an Object array in parameter order. It picks
 * the iSecurityWrapper_-prefixed method name when IFConfig routes to a server, and the bare name
 * otherwise. Three methods wait for a reply through invokeSynchronousMethod; setData instead goes
 * through the proxy's sendMessage and returns nothing.
 */
package org.aldaza.integrationframework.delegate.SecurityWrapper;

import com.atos.integrationframework.exception.IFException;
import com.atos.integrationframework.proxy.IFProxy;
import com.atos.integrationframework.proxy.delegate.ProxyDelegate;
import com.atos.integrationframework.util.config.IFConfig;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aldaza.SecurityWrapper.SecureMessage;
import org.aldaza.integrationframework.proxy.INFRAWEBSIFProxy;

public class SecurityWrapperMessageDelegate extends ProxyDelegate implements
		ISecurityWrapperMessageDelegate {

	/** Logger for this class */
	private static Log log = LogFactory.getLog(SecurityWrapperMessageDelegate.class);

	static String SERVICE_NAME = "SecurityWrapperMessageDelegate";

	/**
	 * Protected: outside subclasses and this package, instances come from the no-argument
	 * constructor, which binds the shared INFRAWEBSIFProxy.
	 */
	protected SecurityWrapperMessageDelegate(IFProxy ifproxy) {
		super(ifproxy);
	}
	
	public SecurityWrapperMessageDelegate() {
		super(INFRAWEBSIFProxy.getInstance());
	}


	public SecureMessage iSecurityWrapper_sendMessage(String from,
			String httpRequest, Object mesg) throws IllegalStateException,
			IFException {
		SecureMessage result = null;
		Object[] param = new Object[3];
		param[0] = from;
		param[1] = httpRequest;
		param[2] = mesg;

		String method = null;
		String messageService = SERVICE_NAME;

		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iSecurityWrapper_sendMessage";
		} else {
			method = "sendMessage";
		}

		log.info("SecurityWrapper invokeSynchronousMethod ... ");
		result = (SecureMessage) ifproxy.invokeSynchronousMethod(messageService, method, param);
		return result;
	}

	public SecureMessage iSecurityWrapper_sendMessageParams(String from,
			String httpRequest, String mesg, Object[] params)
			throws IllegalStateException, IFException {
		SecureMessage result = null;
		Object[] param = new Object[4];
		param[0] = from;
		param[1] = httpRequest;
		param[2] = mesg;
		// The extra params array travels as a single fourth element rather than being spread out,
		// so the call carries four arguments.
		param[3] = params;

		String method = null;
		String messageService = SERVICE_NAME;

		// Uses the same remote name as iSecurityWrapper_sendMessage; the four-element array is the
		// only difference from the three-argument call.
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iSecurityWrapper_sendMessage";
		} else {
			method = "sendMessage";
		}

		log.info("SecurityWrapper invokeSynchronousMethod ... ");
		result = (SecureMessage) ifproxy.invokeSynchronousMethod(messageService, method, param);
		return result;
	}

	public Object iSecurityWrapper_getData(String from)
			throws IllegalStateException, IFException {
		Object result = null;
		Object[] param = new Object[1];
		param[0] = from;

		String method = null;
		String messageService = SERVICE_NAME;

		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iSecurityWrapper_getData";
		} else {
			method = "getData";
		}

		log.info("SecurityWrapper invokeSynchronousMethod ... ");
		// Returned without a cast, so the caller decides what type the stored data has.
		result = ifproxy.invokeSynchronousMethod(messageService, method, param);
		return result;
	}

	public void iSecurityWrapper_setData(String from, Object[] data)
			throws IllegalStateException, IFException {
		Object[] parameters = new Object[2];
		parameters[0] = from;
		parameters[1] = data;

		String method = null;
		String messageService = SERVICE_NAME;

		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iSecurityWrapper_setData";
		} else {
			method = "setData";
		}

		log.info("SecurityWrapper invokeSynchronousMethod ... ");
		// No reply is read here; the method completes once sendMessage returns or throws.
		ifproxy.sendMessage(messageService, method, parameters);
	}

}
