/*
 * Remote interface with three calls: store, achieve a goal, or invoke a web service, each
 * returning a string.
 */
package localhost.axis.services.WSMXEntryPoints;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface WSMXEntryPoints extends Remote 
{
	public String store(String targetComponent) throws RemoteException;
	public String achieveGoal(String goal) throws RemoteException;
	public String invokeWebService(Object ws) throws RemoteException;

}
