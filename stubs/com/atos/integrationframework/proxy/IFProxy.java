// Stand-in for the integration framework's proxy (com.atos.integrationframework): passes a
// delegate's call to the message service hosted under that name in this process.
package com.atos.integrationframework.proxy;

import com.atos.integrationframework.esb.adapter.ESBAdapter;
import com.atos.integrationframework.exception.IFException;

public class IFProxy {

	/** The shared proxy; the first proxy created fills it, subclasses' setup may replace it. */
	protected static IFProxy instance;

	private final ESBAdapter esbAdapter;

	protected IFProxy(ESBAdapter esbAdapter) {
		this.esbAdapter = esbAdapter;
		if (instance == null) {
			instance = this;
		}
	}

	public static IFProxy getInstance() {
		return instance;
	}

	/** Runs the method on the named service and returns its result. */
	public Object invokeSynchronousMethod(String service, String method, Object[] params) throws IFException {
		return esbAdapter.invokeService(service, method, params);
	}

	/** Runs the method on the named service; its result is dropped. */
	public void sendMessage(String service, String method, Object[] params) throws IFException {
		esbAdapter.invokeService(service, method, params);
	}
}
