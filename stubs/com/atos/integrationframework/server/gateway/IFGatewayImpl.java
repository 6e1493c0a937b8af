// Stand-in for the integration framework's server gateway (com.atos.integrationframework): the
// server's entry point onto its proxy; the stand-in has no remote transport to expose it on.
package com.atos.integrationframework.server.gateway;

import com.atos.integrationframework.proxy.IFProxy;

public class IFGatewayImpl {

	/** The proxy that this gateway passes messages to. */
	protected IFProxy ifproxy;

	public IFGatewayImpl(IFProxy ifproxy) {
		this.ifproxy = ifproxy;
	}
}
