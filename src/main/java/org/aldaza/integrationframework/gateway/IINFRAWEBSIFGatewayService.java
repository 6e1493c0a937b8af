package org.aldaza.integrationframework.gateway;

import org.aldaza.integrationframework.proxy.IINFRAWEBSApplicationMessageDelegate;

/**
 * Interface with all methods available on this specific gateway.
 * 
 */
public interface IINFRAWEBSIFGatewayService extends IINFRAWEBSApplicationMessageDelegate
{

};
