// Stand-in for the integration framework's gateway marker interface (com.atos.integrationframework).
package com.atos.integrationframework.server.gateway.subscription;

public interface IRemoteSubscription {
}
