/*
 * Wires the framework's generic gateway to the ALDAZA proxy singleton, so request handling comes
 * from IFGatewayImpl while the class also exposes the ALDAZA message delegate, remote subscription
 * and direct message interfaces.
 */
package org.aldaza.integrationframework.gateway;

import com.atos.integrationframework.server.gateway.IFGatewayImpl;
import com.atos.integrationframework.server.gateway.IIFGatewayDirectMessageService;
import com.atos.integrationframework.server.gateway.subscription.IRemoteSubscription;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aldaza.integrationframework.proxy.INFRAWEBSIFProxy;

/**
 * Implements the <code>IINFRAWEBSIFGatewayService</code> interface.
 * 
 */
public class INFRAWEBSIFGatewayImpl extends IFGatewayImpl implements 
	IINFRAWEBSIFGatewayService, IRemoteSubscription, IIFGatewayDirectMessageService
{
	// Log property
	private static Log log = 
		LogFactory.getLog(INFRAWEBSIFGatewayImpl.class);


	public INFRAWEBSIFGatewayImpl()
	{
		// The proxy singleton is read when the gateway is built, so INFRAWEBSIFProxy.setup must
		// already have run for the gateway to receive the ALDAZA proxy.
		super(INFRAWEBSIFProxy.getInstance());
	}




}
