package org.aldaza.integrationframework.components.DSWSR;

import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents the service implementations
 */
public class DSWSRMessageServiceImpl implements IDSWSRMessageService
{

	private static Log log = LogFactory.getLog(DSWSRMessageServiceImpl.class);
	
	/**
	 * The add, save and delete calls in this class return without any effect.
	 */
	public void addGoal(String goal){

	}

	public void addOntology(String ontology){

	}
	
	public void addWebService(String ws){

	}

	public void deleteGoal(String iri){

	}

	public void deleteOntology(String iri){

	}

	public void deleteWebService(String iri){

	}

	/**
	 * Get calls return null for every IRI, so callers must handle a null result.
	 */
	public String getGoal(String iri){
		return null;
	}

	public String getOntology(String iri){
		return null;
	}
	
	public String getWebService(String iri){
		return null;
	}

	/**
	 * List calls return null, not an empty array, so callers must check before iterating.
	 */
	public String[] listGoals(){
		return null;
	}

	public String[] listOntologies(){
		return null;
	}
	
	public String[] listWebServices(){
		return null;
	}

	public void saveGoal(String goal){
	
	}

	public void saveOntology(String ontology){

	}
	
	public void saveWebService(String ws){

	}

	/* NFP property management */
	public Set getNFP(String iri)
	{
		// Returns null, not an empty Set.
		return null;
	}
	
	public void replaceNFP(String entity)
	{
		return;
	}
	
	/* GModels management */
	public byte[] getGModel(String topEntityIRI, String LE)
	{
		return null;
	}
	
	public boolean storeGModel(String topEntityIRI, String LE, byte[] graphicalFile)
	{
		// storeGModel and removeGModel here always return false.
		return false;
	}
	
	public boolean removeGModel(String topEntityIRI, String LE)
	{
		return false;
	}
	
	public String[] listLEForEntity(String topEntityIRI)
	{
		return null;
	}
	
	/* Advertisement services */
	/**
	 * Creates an object of given entity with forwardedForwarding property
	 * @param entityIRI the full IRI of entity
	 */
	public String createAdvertisement(String entityIRI)
	{
		// createAdvertisement, getAdvertisement and subscribe always return null.
		return null;
	}
	
	/**
	 * Creates an object of given entity with forwarding 
	 * @param advertisement an object of advertisement according to DSFR data model
	 */
	public void publish(String advertisement)
	{
		return ;
	}
	
	/**
	 * Deletes the advertisement from the storage facility of local repository
	 * @param advIRI the full IRI of advertisement
	 */
	public void deleteAdvertisement(String advIRI)
	{
		return ;
	}
	
	/**
	 * Acquires an object of advertisement according to DSFR data model
	 * @param advIRI the full IRI of advertisement
	 */
	public String getAdvertisement(String advIRI)
	{
		return null;
	}
	
	/**
	 * Adds an object of subscription according to DSFR data model
	 */
	public String subscribe(String subscription)
	{
		return null;
	}
	
	public void unsubscribe(String key)
	{
		return ;
	}
	
	/**
	 * Creates an object of given entity with forwarding property
	 * @param subscrIRI the full IRI of subscription that has to be notified
	 * @param entityIRI the full IRI of entity
	 */
	public void notify(String subscrIRI, String entityIRI)
	{
		return ;
	}


	
}
