/*
 * Remote interface of the repository service. For goals, mediators, ontologies and web services it
 * offers add, save, get, delete and list: add and save take the entity text, get and delete take
 * an IRI, and list returns a String array. Only these twenty repository calls declare
 * SynchronisationException as well as RemoteException. The discovery, NFP, graphical-model,
 * version and description calls declare just RemoteException.
 */
package localhost.dswsr.services.DSWSRWebService;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface DSWSR_WebService extends Remote 
{
	public void addGoal(String goal) throws RemoteException, SynchronisationException;
	public void addMediator(String mediator) throws RemoteException, SynchronisationException;
	public void addOntology(String ontology) throws RemoteException, SynchronisationException;
	public void addWebService(String webService) throws RemoteException, SynchronisationException;
	/**
	 * Deletion and lookup name the entity by IRI alone, while add and save send the whole text.
	 */
	public void deleteGoal(String iRI) throws RemoteException, SynchronisationException;
	public void deleteMediator(String iRI) throws RemoteException, SynchronisationException;
	public void deleteOntology(String iRI) throws RemoteException, SynchronisationException;
	public void deleteWebService(String iRI) throws RemoteException, SynchronisationException;
	public String getGoal(String iRI) throws RemoteException, SynchronisationException;
	public String getMediator(String iRI) throws RemoteException, SynchronisationException;
	public String getOntology(String iRI) throws RemoteException, SynchronisationException;
	public String getWebService(String iRI) throws RemoteException, SynchronisationException;
	public String[] listGoals() throws RemoteException, SynchronisationException;
	public String[] listMediators() throws RemoteException, SynchronisationException;
	public String[] listOntologies() throws RemoteException, SynchronisationException;
	public String[] listWebServices() throws RemoteException, SynchronisationException;
	public void saveGoal(String goal) throws RemoteException, SynchronisationException;
	public void saveMediator(String mediator) throws RemoteException, SynchronisationException;
	public void saveOntology(String ontology) throws RemoteException, SynchronisationException;
	public void saveWebService(String webService) throws RemoteException, SynchronisationException;
	
	// DISCOVERY ALGO
	public Object[] getOntologySet(Object[] ont) throws RemoteException;
	/**
	 * Takes no arguments and returns an untyped Object, so callers must cast the result.
	 */
	public Object getBaseIRI() throws RemoteException;
	
	
	/* --------- NFP ----------------------------- */
	/* replace existing set of NFPs for entity */
	public void replaceNFP(String s) throws RemoteException;
	
	/* gets NFP tree */
	public String getNFP(String s) throws RemoteException;
	
	/* --------- graphical elements --------- */
	public boolean getGModel(String topEntityIRI, String le) throws RemoteException;
	/**
	 * getGModel, storeGModel and removeGModel are each keyed by the pair of top entity IRI and le
	 * and report the outcome as a boolean; listLEForEntity returns the le values for one top
	 * entity.
	 */
	public boolean storeGModel(String topEntityIRI, String le) throws RemoteException;
	public boolean removeGModel(String topEntityIRI, String le) throws RemoteException;
	public String[] listLEForEntity(String topEntityIRI) throws RemoteException;
	
	public String getVersion() throws RemoteException;
	
	public String getDescription() throws RemoteException;
	
	/**
	 * Pairs with getDescription; neither declares SynchronisationException.
	 */
	public void setDescription(String newDescription) throws RemoteException;

}
