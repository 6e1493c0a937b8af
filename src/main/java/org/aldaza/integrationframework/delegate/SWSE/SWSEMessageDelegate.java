/*
 * Turns each SWSE operation into a synchronous call on "SWSEMessageService" through the inherited
 * proxy. Every method packs its arguments into an Object array in parameter order and logs the
 * call. It reads IFConfig on each call to choose the iSWSE_-prefixed method name when routing to a
 * server, or the bare name otherwise, and then casts the reply. The four invoke variants that take
 * a service description share one remote name, invokeWebService, so they differ only in the types
 * and values of the two arguments sent.
 */
package org.aldaza.integrationframework.delegate.SWSE;

import com.atos.integrationframework.exception.IFException;
import com.atos.integrationframework.proxy.IFProxy;
import com.atos.integrationframework.proxy.delegate.ProxyDelegate;
import com.atos.integrationframework.util.config.IFConfig;

import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aldaza.integrationframework.proxy.INFRAWEBSIFProxy;
import org.wsmo.execution.common.nonwsmo.Context;
import org.wsmo.execution.common.nonwsmo.WSMLDocument;

public class SWSEMessageDelegate extends ProxyDelegate implements
		ISWSEMessageDelegate {

	private static Log log = LogFactory.getLog(SWSEMessageDelegate.class);
	
	static String SERVICE_NAME = "SWSEMessageService";

	/**
	 * Protected, so only subclasses or classes in this package can inject a proxy; all other
	 * callers get the shared INFRAWEBSIFProxy from the no-argument constructor.
	 */
	protected SWSEMessageDelegate(IFProxy ifproxy) {
		super(ifproxy);
	}
	
	public SWSEMessageDelegate() {
		super(INFRAWEBSIFProxy.getInstance());
	}


	@Override
	public Context iSWSE_invokeWebServiceString(String ws, String input)
			throws IFException {
		
		Context result = null;
		Object[] param = new Object[2];
		param[0] = ws;
		param[1] = input;

		String method = null;
		String messageService = SERVICE_NAME;

		// Maps to the same remote name as the WSMLDocument and Context overloads; the two String
		// arguments are all that set this call apart.
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iSWSE_invokeWebService";
		} else {
			method = "invokeWebService";
		}

		log.info("SWSE invokeSynchronousMethod ... ");
		result = (Context) ifproxy.invokeSynchronousMethod(messageService, method, param);
		return result;
		
	}


	@Override
	public Context iSWSE_invokeWebServiceWSMLDocument(WSMLDocument webService,
			WSMLDocument input) throws IFException {
		
		Context result = null;
		Object[] param = new Object[2];
		param[0] = webService;
		param[1] = input;

		String method = null;
		String messageService = SERVICE_NAME;

		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iSWSE_invokeWebService";
		} else {
			method = "invokeWebService";
		}

		log.info("SWSE invokeSynchronousMethod ... ");
		result = (Context) ifproxy.invokeSynchronousMethod(messageService, method, param);
		return result;
	}


	@Override
	public Context iSWSE_invokeWebService(String ws, Context context)
			throws IFException {
		
		Context result = null;
		Object[] param = new Object[2];
		param[0] = ws;
		param[1] = context;

		String method = null;
		String messageService = SERVICE_NAME;

		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iSWSE_invokeWebService";
		} else {
			method = "invokeWebService";
		}

		log.info("SWSE invokeSynchronousMethod ... ");
		result = (Context) ifproxy.invokeSynchronousMethod(messageService, method, param);
		return result;
		
	}


	@Override
	public Context iSWSE_invokeWebServiceContext(WSMLDocument webService,
			Context c) throws IFException {
		
		Context result = null;
		Object[] param = new Object[2];
		param[0] = webService;
		param[1] = c;

		String method = null;
		String messageService = SERVICE_NAME;

		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iSWSE_invokeWebService";
		} else {
			method = "invokeWebService";
		}

		log.info("SWSE invokeSynchronousMethod ... ");
		result = (Context) ifproxy.invokeSynchronousMethod(messageService, method, param);
		return result;
		
	}


	@Override
	public Context iSWSE_invokeWebServiceById(String swsId, Context c)
			throws IFException {

		Context result = null;
		Object[] param = new Object[2];
		param[0] = swsId;
		param[1] = c;

		String method = null;
		String messageService = SERVICE_NAME;

		// Unlike the other invoke methods, this one targets its own remote operation,
		// invokeWebServiceById, with the id and the Context as arguments.
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iSWSE_invokeWebServiceById";
		} else {
			method = "invokeWebServiceById";
		}

		log.info("SWSE invokeSynchronousMethod ... ");
		result = (Context) ifproxy.invokeSynchronousMethod(messageService, method, param);
		return result;
	}


	@SuppressWarnings("unchecked")
	@Override
	public Collection<Context> iSWSE_listRunningExecutions() throws IFException {

		Collection<Context> result = null;
		// The operation takes no arguments, so an empty array is sent.
		Object[] param = new Object[0];

		String method = null;
		String messageService = SERVICE_NAME;

		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iSWSE_listRunningExecutions";
		} else {
			method = "listRunningExecutions";
		}

		log.info("SWSE invokeSynchronousMethod ... ");
		// This cast is unchecked, so the element types are not verified here; a wrong element type
		// only fails when a caller reads an element as a Context.
		result = (Collection<Context>) ifproxy.invokeSynchronousMethod(messageService, method, param);
		return result;
	}


	@Override
	public boolean iSWSE_isAlive() throws IFException {
		Object result = null;
		Object[] param = new Object[0];

		// SERVICE_NAME is passed directly here instead of through a local copy, but the target
		// service is the same.
		String method = null; 

		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iSWSE_isAlive"; 
		} else {
			method = "isAlive";
		}

		log.info("SWSE isAlive ... ");
		result = ifproxy.invokeSynchronousMethod(SERVICE_NAME, method, param);
		// Unboxing the reply: a null reply throws NullPointerException, and a non-Boolean reply
		// throws ClassCastException.
		return (Boolean) result;
	}

}
