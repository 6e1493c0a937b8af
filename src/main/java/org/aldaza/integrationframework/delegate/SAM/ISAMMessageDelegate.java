package org.aldaza.integrationframework.delegate.SAM;

import com.atos.integrationframework.exception.IFException;

import de.dalletro.aldaza.OM.Types.Message;

import java.util.Map;

import org.aldaza.integrationframework.components.SAM.CheckParameters;
import org.aldaza.integrationframework.components.SAM.CheckResult;
import org.aldaza.integrationframework.components.SAM.DiscoveryParameters;
import org.aldaza.integrationframework.components.SAM.DiscoveryResult;
import org.aldaza.integrationframework.components.SAM.ExecutionContext;
import org.aldaza.integrationframework.components.SAM.FilterParameters;
import org.aldaza.integrationframework.components.SAM.InstanceObj;
import org.aldaza.integrationframework.components.SAM.RankParameters;
import org.aldaza.integrationframework.components.SAM.ServiceMatch;
import org.wsmo.execution.common.nonwsmo.Context;

/**
 * Most calls take the discovery session id returned by iSAM_init, so a flow starts with iSAM_init
 * and ends with iSAM_close. iSAM_execute and iSAM_executeId depend on results an earlier discovery
 * left in that session. The callback methods work with the WSMX Context type instead of
 * ExecutionContext. Slot collections are raw Maps, so this interface fixes neither key nor value
 * types.
 */
public interface ISAMMessageDelegate {

	// ======================================================== Discovery

	/**
	 * Initializes a service discovery session.
	 * 
	 * @return Discovery session id
	 */
	public String iSAM_init() throws IllegalStateException, IFException;

	/**
	 * Closes a service discovery session finalizing all resources held by it.
	 * @param discSessionId Discovery session id
	 */
	public String iSAM_close(String discSessionId) throws IllegalStateException, IFException;

	/**
	 * Reads a goal from the WSMX repositories.
	 * Used once filled user inputs and selected services are returned back from the WSMX.
	 * @param discSessionId Discovery session id
	 * @param goalId Goal identifier
	 * @return Goal Goal (WSMO ontology)
	 */
	public String iSAM_getGoal(String discSessionId, String goalId) throws IllegalStateException, IFException;

	/**
	 * Gets a list of slots (user inputs) linked to a goal.
	 * @param discSessionId Discovery session id
	 * @param goalId Goal identifier
	 * @return Slots Slots names and descriptions
	 */
	public Map iSAM_getSlots(String discSessionId, String goalId) throws IllegalStateException, IFException;

	/**
	 * Searches a list of web services matching a given goal. This method is invoked by the WSMX when goal slots
	 * are filled by the user.
	 * @param discSessionId Discovery session identifier
	 * @param goalId Goal identifier
	 * @param slots List of slots (user inputs)
	 * @return Matching web services
	 */
	public DiscoveryResult iSAM_discover(String discSessionId, String goalId, Map slots) throws IllegalStateException, IFException;

	/**
	 * Searches a list of web services matching a given goal using a given strategy to order the found results.
	 * @param discSessionId Discovery session identifier
	 * @param goalId Goal identifier
	 * @param slots List of slots (user inputs)
	 * @param discoveryParameters Ordering strategy ("None" by default, "Most_Specific_First", "Fewer_Inputs_First", "Fewer_Outputs_First", "Same_Inputs_Most_Specialized_First" or "Inputs_and_Outputs_First")
	 * @return Matching web services
	 */
	public DiscoveryResult iSAM_discoverWithParameters(String discSessionId, String goalId, Map slots, DiscoveryParameters discoveryParameters) throws IllegalStateException, IFException;

	/**
	 * Returns matching web services for a given goal.
	 * @param discSessionId Discovery session identifier
	 * @param resultId Discovery result identifier
	 * @param goalId Goal identifier
	 * @return Matching services and related Service Scores
	 */
	public DiscoveryResult iSAM_select(String discSessionId, String resultId, String goalId) throws IllegalStateException, IFException;

	/**
	 * Applies the given filtering strategy to a list of matching web services.
	 * @param discSessionId Discovery session identifier
	 * @param goalId Goal identifier
	 * @param parameters FilterParameter className  field provided will lead to the selection of a filtering class! StandardFilter is the default filtering class.
	 * @return Filtered services
	 */
	public DiscoveryResult iSAM_filter(String discSessionId, String goalId, FilterParameters parameters) throws IllegalStateException, IFException;

	/**
	 * Ranks a list of services using a given ranking strategy.
	 * @param discSessionId Discovery session identifier
	 * @param goalId Goal identifier
	 * @param parameters RankParameter className field provided will lead to the selection of a ranking class! DefaultRanker is the default ranking class.
	 * @return Filtered services
	 */
	public DiscoveryResult iSAM_rank(String discSessionId, String goalId, RankParameters parameters) throws IllegalStateException, IFException;

	/**
	 * Compares a service repertoire to a given Customer Profile  (CP.hasPreference, CP.hasRequirement) property settings.
	 * @param discSessionId
	 * @param goalId
	 * @param parameters	RankParameter className field provided will lead to the selection of a scoring class! BasicScoring is the default scoring class.
	 * @return Matching services and related Service Scores
	 */
	public CheckResult iSAM_check(String discSessionId, String goalId, CheckParameters parameters) throws IllegalStateException, IFException;

	// ======================================================== Goal execution

	/**
	 * Starts executing the web service originally ranked as the best match for the original goal.
	 * @param discSessionId Discovery session identifier
	 * @return Execution context
	 */
	public ExecutionContext iSAM_execute(String discSessionId) throws IllegalStateException, IFException;
	
	/**
	 * Starts executing a given web service. It retrieves the list of candidate 
	 * web services from a previous discovery, for the given goal, and executes a given service. 
	 * The goal is assumed to have been formerly saved in the Registry.
	 * @param discSessionId Discovery session identifier
	 * @param serviceIdentifier
	 * @return Execution context
	 */
	public ExecutionContext iSAM_executeId(String discSessionId, String serviceIdentifier) throws IllegalStateException, IFException;

	/**
	 * Executes a given web service using given user inputs. 
	 * This method is called internally by the WSMX when the goal slots 
	 * have been filled by the user.
	 * @param discSessionId Discovery session identifier
	 * @param goalId Goal identifier
	 * @param goal Filled goal (WSMO ontology)
	 * @param slotValue List of user inputs (Slots values)
	 * @return Execution context
	 */
	public ExecutionContext iSAM_executeGoalSlots(String discSessionId, String goalId, String goal, Map slotValue) throws IllegalStateException, IFException;

	/**
	 * Retrieves and returns the execution context corresponding to a given 
	 * execution session identifier, after flushing there any user provided inputs.
	 * If the service has to request some input to the user, it sets the "mustInput" 
	 * property to true and puts the expected inputs in the "inputTemplates" property.
	 * The same execution context filled with the given user inputs (data describing the 
	 * user inputs should match the expected inputs).
	 *  
	 * @param executionContext
	 * @return ExecutionContext
	 */
	public ExecutionContext iSAM_userInput(ExecutionContext executionContext) throws IllegalStateException, IFException;
	
	/**
	 * Uses the returned execution context as the context to continue an execution, 
	 * in which the WSMX has requested some user inputs. The flushing 
	 * of the user inputs is done during the operation invocation.
	 *  
	 * @param executionContext
	 * @return ExecutionContext
	 */
	public ExecutionContext iSAM_userInputInstanceObj(ExecutionContext executionContext, InstanceObj[] inputTemplates) throws IllegalStateException, IFException;
	
	/**
	 * Returns an array of template instances corresponding to the translation 
	 * of the output message using the mediator.	  
	 * @param executionContext
	 * @return InstanceObj[]
	 */
	public InstanceObj[] iSAM_getTranslatedOutput(ExecutionContext executionContext) throws IllegalStateException, IFException;
	
	/**
	 * Get the filled versions of the associated template instances.  This event 
	 * is triggered once the user has browsed the expected input templates and set 
	 * the template attributes to the relevant values.
	 * @param executionContext
	 * @return InstanceObj[]
	 */
	public InstanceObj[] iSAM_getInputTemplates(ExecutionContext executionContext) throws IllegalStateException, IFException;
	
	/**
	 * Returns the execution context of the replaced service invocation process.
	 * @param executionContext
	 * @param matchingServiceId
	 */
	public ExecutionContext iSAM_replaceService(ExecutionContext executionContext, String matchingServiceId) throws IllegalStateException, IFException;

	/**
	 * Get a list of ServiceMatch objects which represents the sequence
	 * of services ordered to execute the goal pursued by the input discSessionId
	 * @param discSessionId
	 */
	public ServiceMatch[] iSAM_getCurrentServiceComposition(String discSessionId) throws IllegalStateException, IFException;
	
	/**
	 * Get a list of alternative services which match the service (instance) identified by the
	 * input serviceId string
	 * @param discSessionId
	 * @param serviceId
	 */
	public ServiceMatch[] iSAM_getServiceAlternatives(String discSessionId, String serviceId) throws IllegalStateException, IFException;
	
	/**
	 * Takes the execution context to stop and returns an ExecutionContext. The signature does not
	 * say whether the returned object is the one passed in.
	 */
	public ExecutionContext iSAM_stopExecution(ExecutionContext ec) throws IllegalStateException, IFException;
	
	/**
	 * Returns a list of executions
	 * @param executionId
	 */
	public ExecutionContext[] iSAM_listExecutions(String executionId) throws IllegalStateException, IFException;

	/**
	 * Notifies SAM that a new service is available after deployment.
	 * @param message Message to be sent
	 */
	public String iSAM_notifyRepositoryUpdate(Message message) throws IllegalStateException, IFException;

	// ======================================================= Callbacks
	
	/**
	 * Notifies the WSMX core  when a service execution is finished. 
	 * @param resultContext
	 */
	public String iSAM_executionFinished(Context resultContext) throws IllegalStateException, IFException;
	
	/**
	 * Requests the user (i.e. WSMX core) to input some values.
	 * @param callContext
	 * @return Context
	 */
	public Context iSAM_requestInput(Context callContext) throws IllegalStateException, IFException;
	
	/**
	 * Requests selection of service.
	 * @param executionContext
	 * @param matchingServices
	 */
	public String iSAM_selectService(Context executionContext, ServiceMatch[] matchingServices) throws IllegalStateException, IFException;

}
