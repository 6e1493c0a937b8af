package org.aldaza.integrationframework.components.OM;

import de.dalletro.aldaza.OM.OMSearchLocator;
import de.dalletro.aldaza.OM.OMSearchSoap;
import de.dalletro.aldaza.OM.Types.Message;
import de.dalletro.aldaza.OM.Types.ObjectType;
import de.dalletro.aldaza.OM.Types.Query;
import de.dalletro.aldaza.OM.Types.SearchResult;
import de.dalletro.aldaza.OM.Types.WsdlQuery;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Web Service implementation for sending messages for OM search application. Each operation is
 * forwarded to the OM search SOAP service at the address of the system property OM.endpoint (by
 * default the locator's address).
 *
 */
public class OMSearchMessageServiceImpl implements IOMSearchMessageService{
	
	/** logger for the class */
	private static Log log = LogFactory.getLog(OMSearchMessageServiceImpl.class);

	/**
	 * The port of the OM search service, bound to the endpoint set at the time of the call.
	 */
	private OMSearchSoap port() throws RemoteException {
		OMSearchLocator locator = new OMSearchLocator();
		String endpoint = System.getProperty("OM.endpoint", locator.getOMSearchSoapAddress());
		log.debug("OM search service at " + endpoint);
		try {
			return locator.getOMSearchSoap(new URL(endpoint));
		} catch (MalformedURLException e) {
			throw new RemoteException("Bad OM.endpoint " + endpoint, e);
		} catch (ServiceException e) {
			throw new RemoteException("No OM search port", e);
		}
	}

	/**
	 * Start request for the OM search service.
	 * @see IOMSearchMessageService#start()
	 */
	public boolean start() throws RemoteException {
		return port().start();
	}

	/**
	 * Shutdown request for the OM search service.
	 * @see IOMSearchMessageService#shutDown()
	 */
	public boolean shutDown() throws RemoteException {
		return port().shutDown();
	}

	/**
	 * Status check of the OM search service.
	 * @see IOMSearchMessageService#isAlive()
	 */
	public boolean isAlive() throws RemoteException {
		return port().isAlive();
	}

	/**
	 * Message the OMSearchMessageServiceImpl about any new or modifed services.
	 * @see IOMSearchMessageService#newOrModifiedObjects(Message)
	 */
	public boolean newOrModifiedObjects(Message message) throws RemoteException {
		return port().newOrModifiedObjects(message);
	}

	/**
	 * Use this operathion to search WSDL objects.
	 * @see IOMSearchMessageService#searchForWSDLObjects(WsdlQuery)
	 */
	public SearchResult searchForWSDLObjects(WsdlQuery wsdlQuery)
			throws RemoteException {
		return port().searchForWSDLObjects(wsdlQuery);
	}

	/**
	 * Use this to search for similar WSMO objects quickly.
	 * @see IOMSearchMessageService#searchForSimilarObjectsFast(String, ObjectType, int)
	 */
	public SearchResult searchForSimilarObjectsFast(String descriptionPath,
			ObjectType objectType, int resultNumber) throws RemoteException {
		return port().searchForSimilarObjectsFast(descriptionPath, objectType, resultNumber);
	}

	/**
	 * Use this operation to search all WSMO objects based on the descriptionPath provided. 
	 * @see IOMSearchMessageService#searchForSimilarObjects(String, ObjectType, int)
	 */
	public SearchResult searchForSimilarObjects(String descriptionPath,
			ObjectType objectType, int resultNumber) throws RemoteException {
		return port().searchForSimilarObjects(descriptionPath, objectType, resultNumber);
	}

	/**
	 * Use this operation to search for objects using WSMO parameters, i.e. domain,category, type of object(webservice,ontology) etc.
	 * @see IOMSearchMessageService#searchForWSMOObjectsFast(Query)
	 */
	public SearchResult searchForWSMOObjectsFast(Query query)
			throws RemoteException {
		return port().searchForWSMOObjectsFast(query);
	}

	/**
	 * Use this operation to search for objects using WSMO parameters such as category, domain, type etc.
	 * @see IOMSearchMessageService#searchForWSMOObjects(Query)
	 */
	public SearchResult searchForWSMOObjects(Query query)
			throws RemoteException {
		return port().searchForWSMOObjects(query);
	}

}
