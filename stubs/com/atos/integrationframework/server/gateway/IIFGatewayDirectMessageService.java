// Stand-in for the integration framework's gateway marker interface (com.atos.integrationframework).
package com.atos.integrationframework.server.gateway;

public interface IIFGatewayDirectMessageService {
}
