/*
 * Hands out stubs for the WSMX entry points port: the no-argument getter parses the fixed default
 * address and passes it to the URL overload, which builds a new binding stub tied to that endpoint
 * and to this service.
 */
package localhost.axis.services.WSMXEntryPoints;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * Locator of the WSMX entry points port; the URL overload binds the stub to that endpoint.
 */
public class WSMXEntryPointsServiceLocator extends org.apache.axis.client.Service implements WSMXEntryPointsService 
{
	private String WSMXEntryPoints_address = "http://localhost/axis/services/WSMXEntryPoints";

	public String getWSMXEntryPointsAddress() {
		return WSMXEntryPoints_address;
	}

	public WSMXEntryPoints getWSMXEntryPoints() throws ServiceException {
		try {
			return getWSMXEntryPoints(new URL(WSMXEntryPoints_address));
		} catch (MalformedURLException e) {
			// A malformed address becomes the checked ServiceException that the interface
			// declares.
			throw new ServiceException(e);
		}
	}

	public WSMXEntryPoints getWSMXEntryPoints(URL portAddress) throws ServiceException {
		return new WSMXEntryPointsSoapBindingStub(portAddress, this);
	}

}
