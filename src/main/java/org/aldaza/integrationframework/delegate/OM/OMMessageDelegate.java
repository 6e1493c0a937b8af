/*
 * Implements the OM calls by forwarding each one, unchanged, as a synchronous call through the
 * inherited proxy to the service named by SERVICE_NAME. Every method packs its arguments into an
 * Object array in parameter order, then reads the routing flag from the IFConfig singleton to
 * choose between the prefixed iOM_ operation name and the bare name. It then logs, invokes the
 * proxy and casts what comes back. No state is kept beyond the proxy given at construction, and
 * the flag is read on every call, so a change to it affects later calls.
 */
package org.aldaza.integrationframework.delegate.OM;

import com.atos.integrationframework.exception.IFException;
import com.atos.integrationframework.proxy.IFProxy;
import com.atos.integrationframework.proxy.delegate.ProxyDelegate;
import com.atos.integrationframework.util.config.IFConfig;

import de.dalletro.aldaza.OM.Types.Message;
import de.dalletro.aldaza.OM.Types.ObjectType;
import de.dalletro.aldaza.OM.Types.Query;
import de.dalletro.aldaza.OM.Types.SearchResult;
import de.dalletro.aldaza.OM.Types.WsdlQuery;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aldaza.integrationframework.proxy.INFRAWEBSIFProxy;

public class OMMessageDelegate extends ProxyDelegate implements IOMMessageDelegate {

	private static Log log = LogFactory.getLog(OMMessageDelegate.class);
	/**
	 * Shared by every call in this class; the remote side must expose its operations under this
	 * service name.
	 */
	static String SERVICE_NAME = "OMMessageService";

	public OMMessageDelegate(IFProxy ifproxy) {
		super(ifproxy);
	}

	/**
	 * Without an argument the delegate binds to the INFRAWEBSIFProxy singleton; the other
	 * constructor lets a different proxy be supplied.
	 */
	public OMMessageDelegate() {
		super(INFRAWEBSIFProxy.getInstance());
	}

	
	public SearchResult iOM_searchForWSMOObjects(Query query) throws java.lang.IllegalStateException, IFException {
		SearchResult result = null;

		Object[] param = new Object[1];
		param[0] = query;

		final String method;
		// When routing to a server, the operation keeps this interface's prefixed name, for
		// example iOM_searchForWSMOObjects; otherwise the prefix is dropped and
		// searchForWSMOObjects is called on the service instead.
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iOM_searchForWSMOObjects";
		} else {
			method = "searchForWSMOObjects";
		}
		log.info("OM invokeSynchronousMethod ... ");
		// The cast fails with ClassCastException if the proxy returns anything other than a
		// SearchResult, while a null return passes through to the caller as null.
		result = (SearchResult) ifproxy.invokeSynchronousMethod(SERVICE_NAME, method, param);
		return result;
	}

	public SearchResult iOM_searchForWSMOObjectsFast(Query query) throws java.rmi.RemoteException, java.lang.IllegalStateException, IFException {
		SearchResult result = null;

		Object[] param = new Object[1];
		param[0] = query;

		final String method;
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iOM_searchForWSMOObjectsFast";
		} else {
			method = "searchForWSMOObjectsFast";
		}
		log.info("OM invokeSynchronousMethod ... ");

		result = (SearchResult) ifproxy.invokeSynchronousMethod(SERVICE_NAME, method, param);
		return result;
	}

	public SearchResult iOM_searchForSimilarObjects(String obj, ObjectType objectType, int maxResults) throws java.rmi.RemoteException, java.lang.IllegalStateException,
			IFException {

		SearchResult result = null;
		Object[] param = new Object[3];
		param[0] = obj;
		param[1] = objectType;
		// Autoboxed to Integer because the parameter array holds Objects; the order obj,
		// objectType, maxResults is the order the remote operation receives.
		param[2] = maxResults;

		final String method;
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iOM_searchForSimilarObjects";
		} else {
			method = "searchForSimilarObjects";
		}
		log.info("OM invokeSynchronousMethod ... ");
		result = (SearchResult) ifproxy.invokeSynchronousMethod(SERVICE_NAME, method, param);

		return result;
	}

	public SearchResult iOM_searchForSimilarObjectsFast(String obj, ObjectType objectType, int maxResults) throws java.rmi.RemoteException, java.lang.IllegalStateException,
			IFException {

		SearchResult result = null;
		Object[] param = new Object[3];
		param[0] = obj;
		param[1] = objectType;
		param[2] = maxResults;

		final String method;
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iOM_searchForSimilarObjectsFast";
		} else {
			method = "searchForSimilarObjectsFast";
		}
		log.info("OM invokeSynchronousMethod ... ");
		result = (SearchResult) ifproxy.invokeSynchronousMethod(SERVICE_NAME, method, param);

		return result;
	}

	public SearchResult iOM_searchForWSDLObjects(WsdlQuery wsdlQuery) throws java.rmi.RemoteException, java.lang.IllegalStateException, IFException {
		SearchResult result = null;
		Object[] param = new Object[1];
		param[0] = wsdlQuery;

		final String method;
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iOM_searchForWSDLObjects";
		} else {
			method = "searchForWSDLObjects";
		}
		log.info("OM iOM_searchForWSDLObjects ... ");
		result = (SearchResult) ifproxy.invokeSynchronousMethod(SERVICE_NAME, method, param);

		return result;
	}

	public boolean iOM_newOrModifiedObjects(Message message) throws java.rmi.RemoteException, java.lang.IllegalStateException, IFException {
		Object result = null;
		Object[] param = new Object[1];
		param[0] = message;

		final String method;
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iOM_newOrModifiedObjects";
		} else {
			method = "newOrModifiedObjects";
		}
		log.info("iOM_newOrModifiedObjects ... ");
		result = ifproxy.invokeSynchronousMethod(SERVICE_NAME, method, param);
		// Unboxing the Boolean means a null reply from the proxy surfaces as a
		// NullPointerException rather than false.
		return (Boolean) result;
	}


}
