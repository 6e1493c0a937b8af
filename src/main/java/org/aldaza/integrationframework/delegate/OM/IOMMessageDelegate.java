/*
 * Declares the synchronous calls for pushing new or changed objects and for searching objects by
 * WSDL query, by similarity to a given object, or by WSMO query. Each search returns a
 * SearchResult, and the similarity and WSMO searches each come in a regular and a Fast variant
 * with identical parameters.
 */
package org.aldaza.integrationframework.delegate.OM;

import com.atos.integrationframework.exception.IFException;

import de.dalletro.aldaza.OM.Types.Message;
import de.dalletro.aldaza.OM.Types.ObjectType;
import de.dalletro.aldaza.OM.Types.Query;
import de.dalletro.aldaza.OM.Types.SearchResult;
import de.dalletro.aldaza.OM.Types.WsdlQuery;

import java.rmi.RemoteException;

public interface IOMMessageDelegate {
	public boolean iOM_newOrModifiedObjects(Message message) throws RemoteException, IllegalStateException, IFException;

	public SearchResult iOM_searchForWSDLObjects(WsdlQuery wsdlQuery) throws java.rmi.RemoteException, java.lang.IllegalStateException, IFException;

	/**
	 * maxResults is a primitive int, so a caller cannot pass null to leave it unset.
	 */
	public SearchResult iOM_searchForSimilarObjectsFast(String obj, ObjectType objectType, int maxResults) throws java.rmi.RemoteException, java.lang.IllegalStateException, IFException;

	public SearchResult iOM_searchForSimilarObjects(String obj, ObjectType objectType, int maxResults) throws java.rmi.RemoteException, java.lang.IllegalStateException, IFException;

	public SearchResult iOM_searchForWSMOObjectsFast(Query query) throws java.rmi.RemoteException, java.lang.IllegalStateException, IFException;

	public SearchResult iOM_searchForWSMOObjects(Query query) throws java.rmi.RemoteException, java.lang.IllegalStateException, IFException;

}
