/*
 * Sends each entry point operation as a one-argument SOAP call through Axis. Every public method
 * passes its operation name and argument to invoke, which builds a fresh Call from the stub's
 * service, points it at the endpoint given to the constructor and casts the reply to String. No
 * parameter or return types are registered on the Call.
 */
package localhost.axis.services.WSMXEntryPoints;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;

/**
 * Axis binding stub of the WSMX entry points (rpc/encoded, operations in the namespace NS). Each
 * argument travels with the XML type of its runtime class.
 */
public class WSMXEntryPointsSoapBindingStub extends Stub implements WSMXEntryPoints 
{
	static final String NS = "http://localhost/axis/services/WSMXEntryPoints";

	public WSMXEntryPointsSoapBindingStub(URL endpointURL, Service service) {
		// Stub's own fields: _createCall relies on service, and invoke reads cachedEndpoint on
		// every call.
		this.cachedEndpoint = endpointURL;
		this.service = service;
	}

	private String invoke(String operation, Object arg) throws RemoteException {
		Call call;
		try {
			call = _createCall();
		} catch (ServiceException e) {
			// AxisFault is a RemoteException, so the failure fits each method's throws clause.
			throw new AxisFault("Failure trying to get the Call object", e);
		}
		call.setTargetEndpointAddress(cachedEndpoint);
		call.setOperationName(new QName(NS, operation));
		// A reply that is not a String fails here with a ClassCastException.
		return (String) call.invoke(new Object[] { arg });
	}

	public String store(String targetComponent) throws RemoteException {
		return invoke("store", targetComponent);
	}

	public String achieveGoal(String goal) throws RemoteException {
		return invoke("achieveGoal", goal);
	}

	public String invokeWebService(Object ws) throws RemoteException {
		return invoke("invokeWebService", ws);
	}

}
