package org.aldaza.integrationframework.components.SAM;

import de.dalletro.aldaza.OM.Types.Message;

import java.util.Map;

import org.wsmo.execution.common.nonwsmo.Context;

/**
 * Interface of the services provided by the SAM component.
 */
public interface ISAMExternalService {

    /**
     * The init operation checks the Registrar's log to determine whether this service
     * has been requested before. If there is already an id and agent-store pair
     * assigned to this service, it just returns the id stored in the log. If, for
     * some reason, there is no SAM instance assigned to the requested ID, it creates
     * a new agent-store pair and returns the SAM instance ID. Otherwise, it
     * creates a new agent-store pair and returns the SAM instance ID.
     *
     * @return The ID of the requested SAM instance (to be used in subsequent calls
     * of the interface functions)
     */
    public String init();

    /**
     * The close operation closes the given SAM instance.
     *
     * @param id The ID of the SAM instance to be closed (can be ignored now).
     * @return String value indicating whether the operation was successful. In
     * this version it is always successful, unless an exception is thrown.
     */
    public String close(String id);

    /**
     * The getGoal operation is supposed to retrieve a goal from the SWS environment
     * and instantiate it with SerializedOM instance available for the given agent. Not
     * implemented in the current version.
     *
     * @param agentId The ID of the agent having the relevant SerializedOM instance in
     *                its store.
     * @param goalId  The ID of the goal to retrieve.
     * @return The retrieved goal as a serialized String.
     */
    public String getGoal(String agentId, String goalId);

    /**
     * Returns a raw Map with no declared key or value types, so callers must cast its entries. It
     * takes the same agent ID and goal pair as discover.
     */
    public Map getSlots(String agentId, String goal);

    /**
     * The dicover operaion retrieves a goal matching the given ID from the SWS
     * environment and finds services matching the given goal.
     *
     * @param agentId The ID of the agent having the relevant SerializedOM instance in
     *                its store and carrying out the discovery.
     * @param goal   The URI of the goal to be achieved.
     * @return List of matching services.
    */
    public DiscoveryResult discover(String agentId, String goal, Map trustNFPs);

    /**
     * The dicover operaion retrieves a goal matching the given ID from the SWS
     * environment and finds services matching the given goal.
     *
     * @param agentId The ID of the agent having the relevant SerializedOM instance in
     *                its store and carrying out the discovery.
     * @param goal   The URI of the goal to be achieved.
     * @param trustNFPs  Map of additional NFP filters.
     * @param params  The discovery parameters.
     * @return List of matching services.
     */
    public DiscoveryResult discover(String agentId, String goal, Map trustNFPs,
                                    DiscoveryParameters params);

    /**
     * This is the follow-up call for a discovery result whose isSelectionNeeded is true, with
     * serviceId naming the chosen match. As DiscoveryResult notes, an empty result list needs no
     * selection. The answer is another DiscoveryResult, so it carries the same errors, warnings
     * and flags as a discovery.
     */
    public DiscoveryResult select(String agentId, String goal, String serviceId);

    /**
     * The filter operation sorts results of earlier discovery according to the given 
     * filter parameters. <span style='color:red;'> Note: this operation requires
     * to be preceded with a discovery. In this version of IF, it is not possible
     * to call filter and rank operations separately</span>.
     *
     * @param agentId  The ID of the agent carrying out the discovery and ranking.
     * @param resultId The ID of the discovery result from which the services are
     *                 to be filtered. <span style='color:red;'>SAM component
     *                 does not keep track of discovery results, so this will be 
     *                 ignored at the moment.</span>
     * @param params   The parameters (filters) for the filtering operation.
     * @return         The list of services that match the filter and that can be 
     *                 used by their providers. (It is possible that some
     *                 services do not pass the filters only because their
     *                 providers are not trustworthy for the given agent).
    */
    public DiscoveryResult filter(String agentId, String resultId,
                                  FilterParameters params);

    /**
     * The rank operation sorts results of earlier discovery according to the given 
     * ranking parameters. <span style='color:red;'> Note: this operation requires
     * to be preceded with a discovery. In this version of IF, it is not possible
     * to call filter and rank operations separately</span>.
     *
     * @param agentId  The ID of the agent carrying out the discovery and ranking.
     * @param resultId The ID of the discovery result from which the services are
     *                 to be filtered. <span style='color:red;'>SAM component
     *                 does not keep track of discovery results, so this will be 
     *                 ignored at the moment.</span>
     * @param params   The parameters (filters) for the ranking operation.
     * @return         The list of services that match the filter and that can be 
     *                 used by their providers. (It is possible that some
     *                 services do not pass the filters only because their
     *                 providers are not trustworthy for the given agent).
    */
    public DiscoveryResult rank(String agentId, String resultId,
                                RankParameters params);

    /**
     * The check operation checks whether the service can be executed with the given
     * input instance in the given execution environment. If the environment does not
     * provide the necessary inputs for service execution, it returns list of
     * problems that would occur if the service was executed in that environment,
     * and a list of warnings, if it could execute partially.
     *
     * @param serviceId The ID of the service that is to be checked.
     * @param params    The necessary parameters: an SerializedOM instance as serialized
     *                  string, a trust value that is supposed to compare to
     *                  the service's NFP.trustReq value, and the ID of the
     *                  execution environment that is going to be checked. Here
     *                  we use SAMEnvironment objects to represent the execution
     *                  environment. The actual implementation needs only the
     *                  ID so any other parameters can be ignored.
     * @return          The result of check operation: a list of warnings (if
     *                  there were any) and the list of problems. A non-empty
     *                  problem list means that the given service is not
     *                  executable oin the given provider's environment.
    */
    public CheckResult check(String agentId, String serviceId,
                             CheckParameters params);

    /**
     * The execute operation starts the execution of the service combination (or 
     * atomic service) found previously by discover.
     *
     * @param serviceId The ID of the service to be executed. Only Semantic Web Service
     *                  Instances are accepted.
     * @return The newly created ExecutionContext object.
     */
    public ExecutionContext execute(String serviceId);

    /**
     * The execute operation starts the execution of the service combination (or 
     * atomic service) found previously by discover.
     *
     * @param serviceId The ID of the service to be executed. Only Semantic Web Service
     *                  Instances are accepted.
     * @param agentId The ID of the agent carrying out the discovery and ranking.
     * @return The newly created ExecutionContext object.
     */
    public ExecutionContext execute(String serviceId, String agentId);

    /**
     * The execute operation starts the execution of the service combination (or 
     * atomic service) found previously by discover.
     *
     * @param serviceId The ID of the service to be executed. Only Semantic Web Service
     *                  Instances are accepted.
     * @param agentId The ID of the agent carrying out the discovery and ranking.
     * @param format Indicates whether the execution can return the result or
     *               requires user to select it separately or the user is
     *               reachable only if he is registered in this domain.
     * @param slots Slot-value pairs of needed NFPs for SerializedOM slot access.
     * @return The newly created ExecutionContext object.
     */
    public ExecutionContext execute(String serviceId, String agentId, String format,
                                    Map slots);

    /**
     * In order to continue service execution that is in waiting state,
     * the user has to select instances from the candidate list, and add
     * instances (if they are required by the service) to the given datamediation
     * task.
     *
     * @param executionContext The ExecutionContext instance which is now in
     *        waiting state. This context contains SerializedOM instance and user has
     *        to extend or login an instance in this input.
     * @return The context with possibly extended SerializedOM instance. If there is an
     *         inout template available, to choose the instances from, the user is
     *         notified by this template.
     */
    public ExecutionContext userInput(ExecutionContext executionContext);

    /**
     * In order to continue service execution that is in waiting state,
     * the user has to select instances from the candidate list, and add
     * instances (if they are required by the service) to the given datamediation
     * task.
     *
     * @param executionContext The ExecutionContext instance which is now in
     *        waiting state. This context contains SerializedOM instance and user has
     *        to extend or login an instance in this input.
     * @param addedInstances List of inout instances that the user has added to the
     * original template.
     * @return The context with possibly extended SerializedOM instance. If there is an
     *         inout template available, to choose the instances from, the user is
     *         notified by this template.
     */
    public ExecutionContext userInput(ExecutionContext executionContext,
                                      InstanceObj[] addedInstances);

    /**
     * In order to let the user select the target representation of the
     * goal, we need to allow translation of mediated instances before service
     * execution. SAM will keep the mediated context until the user finally wants
     * to execute the translated instance.
     */
    public InstanceObj[] getTranslatedOutput(
            ExecutionContext executionContext);

    /**
     * If the service needs inout instances, SAM uses the list of available user
     * instances to notify user about the existence of this template. If the user has no
     * instances, or less instances than needed, there will be empty instances in the
     * template.
     *
     * @return The inout templates to work with.
     */
    public InstanceObj[] getInputTemplates(
            ExecutionContext executionContext);

    /**
     * In order to self-heal a broken service execution, current implementation
     * supports service replacement. Whenever an agent sends back a
     * ServiceExecutionContext with preselected service instance, this service will be
     * executed instead of the failed one.
     *
     * @param executionContext The ExecutionContext instance which is now in
     *        waiting state. This context contains SerializedOM instance and preselected
     *        service instance ID.
     */
    public ExecutionContext replaceService(
            ExecutionContext executionContext, String serviceId);

    /**
     * If the user is notified about running service composition, he has the
     * possibility to get the current composition plan and see which services are
     * running to realize this plan. Additionally, the fact that servicecomposition.5
     * failed indicates that it was probably replaced by another service which can be
     * retrieved with this interface call if needed.
     */
    public ServiceMatch[] getCurrentServiceComposition(
            String executionId);

    /**
     * User might be interested in how the running service instance can be replaced
     * by other possible alternatives, which is why we provide the agents with this
     * ability, by notifying them about the possible alternative services. However
     * there is no real support for this at the moment.
     */
    public ServiceMatch[] getServiceAlternatives(String executionId,
            String runningServiceId);

    /**
     * If user wants to stop current service execution, this abort operation can
     * revert the service to the last checkpoint to leave the SerializedOM instance in a
     * usable state. Currently it only sends the failed status.
     */
    public ExecutionContext stopExecution(
            ExecutionContext executionContext);

    /**
     * In order to manage running service executions, user can get the list of
     * runnning threads that belong to his agent.
     *
     * @param agentId The agent ID initiating the service execution.
     * @return All services that are currently running for this agent.
     */
    public ExecutionContext[] listExecutions(String agentId);

    ///////////// notification mechanisim with OM /////////////////////
    public String notifyRepositoryUpdate(Message serializedOM);

    ////////////// notification mechanisim with DM ///////////////////
    public String executionFinished(Context context);

    /**
     * Like executionFinished above, the DM notification methods here take the WSMO Context type.
     * ISAMInternalService.executionFinished takes an ExecutionContext instead, so the two
     * interfaces are not interchangeable for these calls.
     */
    public Context requestInput(Context context);

    /**
     * Receives the candidate services as ServiceMatch objects, the same type discovery returns,
     * and answers with a String rather than a ServiceMatch.
     */
    public String selectService(Context context,
                                     ServiceMatch[] alternatives);

}
