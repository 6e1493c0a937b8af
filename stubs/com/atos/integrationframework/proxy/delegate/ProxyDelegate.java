// Stand-in for the integration framework's delegate base class (com.atos.integrationframework).
package com.atos.integrationframework.proxy.delegate;

import com.atos.integrationframework.proxy.IFProxy;

public abstract class ProxyDelegate {

	/** The proxy that carries this delegate's calls. */
	protected IFProxy ifproxy;

	protected ProxyDelegate(IFProxy ifproxy) {
		this.ifproxy = ifproxy;
	}
}
