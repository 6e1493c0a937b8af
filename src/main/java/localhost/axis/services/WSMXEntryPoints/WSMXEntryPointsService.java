/*
 * JAX-RPC service contract that yields the WSMXEntryPoints port, either at its default address or
 * at a given URL.
 */
package localhost.axis.services.WSMXEntryPoints;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface WSMXEntryPointsService extends Service 
{
	public String getWSMXEntryPointsAddress();
	public WSMXEntryPoints getWSMXEntryPoints() throws ServiceException;
	public WSMXEntryPoints getWSMXEntryPoints(URL portAddress) throws ServiceException;

}
