/*
 * Declares the operations a caller can invoke on a repository of goals, ontologies and web
 * services. It also covers non-functional properties, graphical models and advertisement
 * publish/subscribe calls. Entities travel as Strings in both directions and are addressed by
 * String ids, so callers need no typed model to use it. Every method may raise IFException, and
 * all but one also list the unchecked IllegalStateException.
 */
package org.aldaza.integrationframework.delegate.DSWSR;

import com.atos.integrationframework.exception.IFException;

import java.util.Set;

public interface IDSWSRMessageDelegate {

	/**
	 * The add, delete, get, list and save groups repeat one shape for each of the three entity
	 * kinds: writes take the entity text or id and return nothing, get returns one entity as a
	 * String, and list returns an array of Strings.
	 */
	public void iDSWSR_addGoal(String goal) throws java.lang.IllegalStateException, IFException;

	public void iDSWSR_addOntology(String ontology) throws java.lang.IllegalStateException, IFException;

	public void iDSWSR_addWebService(String webService) throws java.lang.IllegalStateException, IFException;

	public void iDSWSR_deleteGoal(java.lang.String goalId) throws java.lang.IllegalStateException, IFException;

	public void iDSWSR_deleteOntology(java.lang.String ontologyId) throws java.lang.IllegalStateException, IFException;

	/**
	 * Declares only IFException, but because IllegalStateException is unchecked an implementation
	 * may still throw it here.
	 */
	public void iDSWSR_deleteWebService(java.lang.String webServiceId) throws IFException;

	public String iDSWSR_getGoal(java.lang.String goalId) throws java.lang.IllegalStateException, IFException;

	public String iDSWSR_getOntology(java.lang.String ontologyId)throws java.lang.IllegalStateException, IFException;

	public String iDSWSR_getWebService(java.lang.String webServiceId) throws java.lang.IllegalStateException, IFException;

	public java.lang.String[] iDSWSR_listGoals() throws java.lang.IllegalStateException, IFException;

	public java.lang.String[] iDSWSR_listOntologies() throws java.lang.IllegalStateException, IFException;

	public java.lang.String[] iDSWSR_listWebServices() throws java.lang.IllegalStateException, IFException;

	public void iDSWSR_saveGoal(String goal) throws java.lang.IllegalStateException, IFException;

	public void iDSWSR_saveOntology(String ontology)throws java.lang.IllegalStateException, IFException;

	public void iDSWSR_saveWebService(String webService) throws java.lang.IllegalStateException, IFException;
	
	// NFP
	
	public java.util.Set iDSWSR_getNFP(java.lang.String entityURI) throws java.lang.IllegalStateException, IFException;
	
	/**
	 * The replacement is passed as one String, while the matching lookup above returns a raw Set
	 * whose element type the signature leaves open.
	 */
	public void iDSWSR_replaceNFP(java.lang.String nfp) throws java.lang.IllegalStateException, IFException;
	
	// GMODEL
	
	public byte[] iDSWSR_getGModel(java.lang.String gModelKey, java.lang.String providerURI) throws java.lang.IllegalStateException, IFException;

	/**
	 * Graphical models are keyed by the pair of model key and provider URI, which store, get and
	 * remove all take in the same order. The model itself is raw bytes, and store and remove
	 * report their outcome as a boolean.
	 */
	public boolean iDSWSR_storeGModel(java.lang.String gModelKey, java.lang.String providerURI, byte[] graphicalModel) throws java.lang.IllegalStateException, IFException;

	public boolean iDSWSR_removeGModel(java.lang.String gModelKey, java.lang.String providerURI) throws java.lang.IllegalStateException, IFException;

	public java.lang.String[] iDSWSR_listLEForEntity(java.lang.String entityURI) throws java.lang.IllegalStateException, IFException;

	// WSR-Broker
	
	public java.lang.String iDSWSR_createAdvertisement(java.lang.String webService) throws java.lang.IllegalStateException, IFException;

	public void iDSWSR_publish(java.lang.String advertisement) throws java.lang.IllegalStateException, IFException;

	public void iDSWSR_deleteAdvertisement(java.lang.String advertisementId) throws java.lang.IllegalStateException, IFException;

	public String iDSWSR_getAdvertisement(java.lang.String advertisementId) throws java.lang.IllegalStateException, IFException;

	public java.lang.String iDSWSR_subscribe(java.lang.String template) throws java.lang.IllegalStateException, IFException;

	public void iDSWSR_unsubscribe(java.lang.String subscriptionId) throws java.lang.IllegalStateException, IFException;

	public void iDSWSR_notify(java.lang.String topic, java.lang.String message) throws java.lang.IllegalStateException, IFException;
	
}
