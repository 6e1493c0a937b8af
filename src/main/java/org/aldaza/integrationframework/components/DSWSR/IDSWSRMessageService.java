package org.aldaza.integrationframework.components.DSWSR;

import java.util.Set;

/**
 * This interface defines the basic service provided by an msg manager, it
 * corresponds to the application interface in the IF design
 */
public interface IDSWSRMessageService
{
	/* Create operation */
	/**
	 * Adds web services as part of operation of adding an object to the DSWSR
	 * @param ws an object of web service according to DSWSR data model
	 */
	public void addWebService(String ws);
	/**
	 * Adds ontologies as part of operation of adding an object to the DSWSR
	 * @param ont an object of ontology according to DSWSR data model
	 */
	public void addOntology(String ont);
	/**
	 * Adds goals as part of operation of adding an object to the DSWSR
	 * @param goal an object of goal according to DSWSR data model
	 */
	public void addGoal(String goal);
	
	/* Read operation */
	/**
	 * Acquires an object of ontology according to DSWSR data model
	 * @param iri the full IRI of ontology
	 */
	public String getOntology(String iri);
	/**
	 * Acquires an object of goal according to DSWSR data model
	 * @param iri the full IRI of goal
	 */
	public String getGoal(String iri);
	/**
	 * Acquires an object of web service according to DSWSR data model
	 * @param iri the full IRI of web service
	 */
	public String getWebService(String iri);

	/* Update operation */
	/**
	 * Creates an object of web service as part of operation of creating an object 
	 * @param ws an object of web service according to DSWSR data model
	 */
	public void saveWebService(String ws);
	/**
	 * Creates an object of ontology as part of operation of creating an object 
	 * @param ont an object of ontology according to DSWSR data model
	 */
	public void saveOntology(String ont);
	/**
	 * Creates an object of goal as part of operation of creating an object 
	 * @param goal an object of goal according to DSWSR data model
	 */
	public void saveGoal(String goal);
	
	/* Delete operation */
	/**
	 * Deletes the object of ontology
	 * @param iri the full IRI of ontology
	 */
	public void deleteOntology(String iri);
	/**
	 * Deletes the object of goal
	 * @param iri the full IRI of goal
	 */
	public void deleteGoal(String iri);
	/**
	 * Deletes the object of web service
	 * @param iri the full IRI of web service
	 */
	public void deleteWebService(String iri);

	/* List operation */
	/**
	 * Acquires an object of ontology according to DSWSR data model
	 * @return a super set of iris of ontologies
	 */
	public String[] listOntologies();
	/**
	 * Acquires an object of goal according to DSWSR data model
	 * @return a super set of iris of goals
	 */
	public String[] listGoals();
	/**
	 * Acquires an object of web service according to DSWSR data model
	 * @return a super set of iris of web services
	 */
	public String[] listWebServices();
	
	
	/* NFP property management */
	public Set getNFP(String iri);
	/**
	 * Replaces the whole NFP set of the entity described in the single string argument. Nothing is
	 * returned, so the outcome is not reported. Its counterpart getNFP returns a raw Set, whose
	 * element type the signature does not fix.
	 */
	public void replaceNFP(String entity);
	
	/* GModels management */
	public byte[] getGModel(String topEntityIRI, String LE);
	/**
	 * A graphical model is keyed by topEntityIRI together with LE. storeGModel takes the file
	 * contents as bytes, and the boolean tells whether it was stored. In the remote
	 * DSWSR_WebService port, getGModel returns boolean and storeGModel takes no bytes, so these
	 * calls cannot be forwarded to it one to one.
	 */
	public boolean storeGModel(String topEntityIRI, String LE, byte[] graphicalFile);
	/**
	 * Uses the same key pair as storeGModel. The boolean result reports whether a model was
	 * removed.
	 */
	public boolean removeGModel(String topEntityIRI, String LE);
	/**
	 * Takes only the top entity IRI, the first half of the key used by the other GModel calls, and
	 * returns the LE values stored for it.
	 */
	public String[] listLEForEntity(String topEntityIRI);
	
	/* Advertisement services */
	/**
	 * Creates an object of given entity with forwardedForwarding property
	 * @param entityIRI the full IRI of entity
	 */
	public String createAdvertisement(String entityIRI);
	/**
	 * Creates an object of given entity with forwarding 
	 * @param advertisement an object of advertisement according to DSFR data model
	 */
	public void publish(String advertisement);
	/**
	 * Deletes the advertisement from the storage facility of local repository
	 * @param advIRI the full IRI of advertisement
	 */
	public void deleteAdvertisement(String advIRI);
	/**
	 * Acquires an object of advertisement according to DSFR data model
	 * @param advIRI the full IRI of advertisement
	 */
	public String getAdvertisement(String advIRI);
	
	/* Subscriptions services */
	/**
	 * Adds an object of subscription according to DSFR data model
	 * @param subscr an object of subscription according to DSFR data model
	 */
	public String subscribe(String subscr);
	/**
	 * Removes an object of subscription from the storage facility of local repository
	 * @param subscrIRI the full IRI of subscription
	 */
	public void unsubscribe(String subscrIRI);
	
	/* Notifications services */
	/**
	 * Creates an object of given entity with forwarding property
	 * @param subscrIRI the full IRI of subscription that has to be notified
	 * @param entityIRI the full IRI of entity
	 */
	public void notify(String subscrIRI, String entityIRI);
}
