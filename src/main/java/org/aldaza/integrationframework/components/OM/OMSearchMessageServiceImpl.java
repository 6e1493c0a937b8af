package org.aldaza.integrationframework.components.OM;

import de.dalletro.aldaza.OM.Types.Message;
import de.dalletro.aldaza.OM.Types.ObjectType;
import de.dalletro.aldaza.OM.Types.Query;
import de.dalletro.aldaza.OM.Types.SearchResult;
import de.dalletro.aldaza.OM.Types.WsdlQuery;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Web Service implementation for sending messages for OM search application.
 *
 */
public class OMSearchMessageServiceImpl implements IOMSearchMessageService{
	
	/** logger for the class */
	private static Log log = LogFactory.getLog(OMSearchMessageServiceImpl.class);

	/**
	 * Start request for the OM search service. Not implemented yet, always returns false.
	 * @see IOMSearchMessageService#start()
	 */
	public boolean start() throws RemoteException {
		// A caller checking the result cannot tell this false from a failed start.
		return false;
	}

	/**
	 * Shutdown request for the OM search service. Not implemented yet, always returns false.
	 * @see IOMSearchMessageService#shutDown()
	 */
	public boolean shutDown() throws RemoteException {
		return false;
	}

	/**
	 * Status check of the OM search service. Not implemented yet, always returns false.
	 * @see IOMSearchMessageService#isAlive()
	 */
	public boolean isAlive() throws RemoteException {
		// Callers polling liveness will see this service as not alive even while it answers.
		return false;
	}

	/**
	 * Message the OMSearchMessageServiceImpl about any new or modifed services. Not implemented yet, always returns false.
	 * @see IOMSearchMessageService#newOrModifiedObjects(Message)
	 */
	public boolean newOrModifiedObjects(Message message) throws RemoteException {
		// The message is neither stored nor forwarded.
		return false;
	}

	/**
	 * Use this operathion to search WSDL objects. Not implemented yet, always returns null.
	 * @see IOMSearchMessageService#searchForWSDLObjects(WsdlQuery)
	 */
	public SearchResult searchForWSDLObjects(WsdlQuery wsdlQuery)
			throws RemoteException {
		// Callers get null rather than an empty SearchResult and must check before reading it. The
		// same holds for every search method below.
		return null;
	}

	/**
	 * Use this to search for similar WSMO objects quickly. Not implemented yet, always returns null.
	 * @see IOMSearchMessageService#searchForSimilarObjectsFast(String, ObjectType, int)
	 */
	public SearchResult searchForSimilarObjectsFast(String descriptionPath,
			ObjectType objectType, int resultNumber) throws RemoteException {
		// All arguments are ignored, so null paths or a negative resultNumber raise no error.
		return null;
	}

	/**
	 * Use this operation to search all WSMO objects based on the descriptionPath provided. 
	 * Not implemented yet, always returns null.
	 * @see IOMSearchMessageService#searchForSimilarObjects(String, ObjectType, int)
	 */
	public SearchResult searchForSimilarObjects(String descriptionPath,
			ObjectType objectType, int resultNumber) throws RemoteException {
		return null;
	}

	/**
	 * Use this operation to search for objects using WSMO parameters, i.e. domain,category, type of object(webservice,ontology) etc.
	 * Not implemented yet, always returns null.
	 * @see IOMSearchMessageService#searchForWSMOObjectsFast(Query)
	 */
	public SearchResult searchForWSMOObjectsFast(Query query)
			throws RemoteException {
		return null;
	}

	/**
	 * Use this operation to search for objects using WSMO parameters such as category, domain, type etc.
	 * Not implemented yet, always returns null.
	 * @see IOMSearchMessageService#searchForWSMOObjects(Query)
	 */
	public SearchResult searchForWSMOObjects(Query query)
			throws RemoteException {
		return null;
	}

}
