package org.aldaza.integrationframework.proxy;

import com.atos.integrationframework.esb.adapter.ESBAdapter;
import com.atos.integrationframework.exception.IFException;
import com.atos.integrationframework.proxy.IFProxy;

/**
 * ALDAZA IF Proxy.
 * 
 */
public class INFRAWEBSIFProxy extends IFProxy {

	public static void setup(ESBAdapter esbAdapter) throws IFException {
		// Each call replaces the shared instance; callers that fetched the earlier proxy keep it.
		// If the constructor throws, the previous instance stays.
		instance = new INFRAWEBSIFProxy(esbAdapter);
	}


	/**
	 * Constructor visibility is protected to prevent instantiation from 
	 * classes other than the inherited ones.
	 */
	protected INFRAWEBSIFProxy(ESBAdapter esbAdapter) throws IFException {
		super(esbAdapter);
	}
}
