// Stand-in for the integration framework's application connector (com.atos.integrationframework):
// hands out message delegates bound to a proxy over the services of the ESB config file.
package com.atos.integrationframework.connector;

import com.atos.integrationframework.esb.adapter.ESBAdapter;
import com.atos.integrationframework.exception.IFException;
import com.atos.integrationframework.proxy.IFProxy;
import com.atos.integrationframework.util.config.IFConfig;

import java.lang.reflect.Constructor;
import java.util.Properties;

public class IFConnector {

	protected static IFConnector instance;

	/** delegate.&lt;interface&gt; = delegate class, from the connector config file. */
	private final Properties delegates;

	private final IFProxy proxy;

	/**
	 * Either file name may be null. Without remote transport every mode hosts the services of the
	 * ESB config file in this process.
	 */
	protected IFConnector(String ifconnectorConfigFile, String esbConfigFile, ESBAdapter.ExecutionMode mode) throws IFException {
		delegates = ifconnectorConfigFile == null ? new Properties() : IFConfig.load(ifconnectorConfigFile);
		// anonymous subclass, as the proxy's constructor is protected
		proxy = new IFProxy(new ESBAdapter(esbConfigFile)) {
		};
	}

	public static IFConnector getInstance() {
		return instance;
	}

	/**
	 * A delegate bound to this connector's proxy: the given delegate class, or for a delegate
	 * interface the class that the connector config names.
	 */
	public Object getAppMessageInterface(Class<?> c) {
		String className = c.getName();
		try {
			if (c.isInterface()) {
				className = delegates.getProperty("delegate." + c.getName());
				if (className == null) {
					throw new IllegalArgumentException("No delegate configured for " + c.getName());
				}
				c = Class.forName(className.trim());
			}
			Constructor<?> constructor = c.getDeclaredConstructor(IFProxy.class);
			constructor.setAccessible(true);
			return constructor.newInstance(proxy);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot create delegate " + className + ": " + e, e);
		}
	}
}
