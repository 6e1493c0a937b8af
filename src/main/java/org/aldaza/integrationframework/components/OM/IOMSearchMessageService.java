/*
 * Declares the OM search calls that OMSearchMessageServiceImpl forwards one-to-one to the SOAP
 * port: WSMO and WSDL queries, similarity searches, change notices and start, stop and liveness
 * checks.
 */
package org.aldaza.integrationframework.components.OM;

import de.dalletro.aldaza.OM.Types.Message;
import de.dalletro.aldaza.OM.Types.ObjectType;
import de.dalletro.aldaza.OM.Types.Query;
import de.dalletro.aldaza.OM.Types.SearchResult;
import de.dalletro.aldaza.OM.Types.WsdlQuery;

import java.rmi.RemoteException;

/**
 * Remote search contract for OM. Every method declares RemoteException, so callers must handle
 * transport failures.
 */
public interface IOMSearchMessageService 
{
	public SearchResult searchForWSMOObjects(Query query) throws RemoteException;
	
	/**
	 * Takes the same argument as the plain variant; the implementation calls a separate remote
	 * operation for it.
	 */
	public SearchResult searchForWSMOObjectsFast(Query query) throws RemoteException;
	
	/**
	 * resultNumber reaches the remote service unchanged; nothing here checks its range.
	 */
	public SearchResult searchForSimilarObjects(String descriptionPath, ObjectType objectType, int resultNumber) throws RemoteException;
	
	public SearchResult searchForSimilarObjectsFast(String descriptionPath, ObjectType objectType, int resultNumber) throws RemoteException;
	
	public SearchResult searchForWSDLObjects(WsdlQuery wsdlQuery) throws RemoteException;
	
	public boolean newOrModifiedObjects(Message message) throws RemoteException;
	
	public boolean isAlive() throws RemoteException;
	
	public boolean shutDown() throws RemoteException;
	
	/**
	 * Acts on the remote search service, not on this process.
	 */
	public boolean start() throws RemoteException;
}
