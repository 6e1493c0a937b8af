/*
 * Declares the remote operations of the OM search port. OMSearchSoapStub implements each one as a
 * SOAP call whose operation name equals the method name, so any method can throw RemoteException
 * when that call fails.
 */
package de.dalletro.aldaza.OM;

import de.dalletro.aldaza.OM.Types.Message;
import de.dalletro.aldaza.OM.Types.ObjectType;
import de.dalletro.aldaza.OM.Types.Query;
import de.dalletro.aldaza.OM.Types.SearchResult;
import de.dalletro.aldaza.OM.Types.WsdlQuery;

/**
 * SOAP port of the OM search service.
 */
public interface OMSearchSoap extends java.rmi.Remote {
    public SearchResult searchForWSMOObjects(Query query) throws java.rmi.RemoteException;

    public SearchResult searchForWSMOObjectsFast(Query query) throws java.rmi.RemoteException;

    /**
     * The stub sends descriptionPath, objectType and resultNumber in this order as positional call
     * arguments, so reordering these parameters changes the request.
     */
    public SearchResult searchForSimilarObjects(String descriptionPath, ObjectType objectType, int resultNumber) throws java.rmi.RemoteException;

    public SearchResult searchForSimilarObjectsFast(String descriptionPath, ObjectType objectType, int resultNumber) throws java.rmi.RemoteException;

    public SearchResult searchForWSDLObjects(WsdlQuery wsdlQuery) throws java.rmi.RemoteException;

    public boolean newOrModifiedObjects(Message message) throws java.rmi.RemoteException;

    public boolean isAlive() throws java.rmi.RemoteException;

    public boolean shutDown() throws java.rmi.RemoteException;

    public boolean start() throws java.rmi.RemoteException;
}
