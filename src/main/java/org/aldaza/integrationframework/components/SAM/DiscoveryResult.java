package org.aldaza.integrationframework.components.SAM;

import java.io.Serializable;

/**
 * Result of the discovery operation.
 * 
 * <span style='color:red;'>The result is supposed to contain a list of
 * service instances instead of service descriptions. However, there is no support
 * for instance-based discovery in the reference implementation, so the result will
 * contain a <code>ServiceMatch</code> objects.</span>
 */
public class DiscoveryResult extends ResponseMessage implements Serializable {

    /**
     * Identifies this result object itself; the goal it was produced for is held separately in
     * goal.
     */
    private String id;

    private String goal;

    /**
     * There is no default array, so this is null until setServices is called. Callers must tell a
     * null value apart from an empty match list.
     */
    private ServiceMatch[] services;

    private long responseTime;

    /**
     * Counts the repository, not the returned matches, so it does not follow the length of
     * services.
     */
    private int allServices;

    /**
     * Returns the unique ID of the created result object. <span style='color:red;'>
     * The ownership of the result belongs to the Contacts component.</span>
     *
     * @return The unique ID.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the unique ID of the created result object. <span style='color:red;'>
     * The ownership of the result belongs to the Contacts component.</span>
     *
     * @param id The unique ID.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the Id of the goal (contact), which has been used in discovery.
     *
     * @return Goal Id.
     */
    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    /**
     * Returns the list of services matching the goal.
     *
     * @return List of matching services.
     */
    public ServiceMatch[] getServices() {
        return services;
    }

    /**
     * Sets the list of matching services.
     *
     * @param services List of services.
     */
    public void setServices(ServiceMatch[] services) {
        // Stores the caller's array reference, so later changes to that array show through
        // getServices.
        this.services = services;
    }

    /**
     * Returns the total time spent with discovery.
     *
     * @return The time in milliseconds.
     */
    public long getResponseTime() {
        return responseTime;
    }

    /**
     * Sets the total time spent with discovery.
     *
     * @param responseTime The time in milliseconds.
     */
    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    /**
      * Returns the number of all services in the repository.
      *
      * @return The number of services.
      */
    public int getAllServices() {
        return allServices;
    }

    /**
     * Sets the number of services in the repository.
     * @param allServices The number of services.
     */
    public void setAllServices(int allServices) {
        this.allServices = allServices;
    }

    /**
     * Both flags default to false. A result that never sets them reports no decomposition and no
     * selection needed.
     */
    private boolean decomposed = false;

    private boolean selectionNeeded = false;   

    /**
     * Indicates whether agent should call the select operation.
     * Discovery and porter are required to notify agents if a user selection is
     * required. This is done by setting this parameter to true. (Note: if the
     * operation returns an empty result list, there is no need of user
     * selection.)
     *
     * @return True if user selection is needed.
     */
    public boolean isSelectionNeeded() {
        // Returned exactly as set; nothing in this class clears it when services is empty.
        return selectionNeeded;
    }

    public void setSelectionNeeded(boolean selectionNeeded) {
        this.selectionNeeded = selectionNeeded;
    }

    /**
     * Indicates whether the discovery was successful only after decomposing the
     * goal.
     *
     * @return True if decomposition has been applied.
     */
    public boolean isDecomposed() {
        return decomposed;
    }

    public void setDecomposed(boolean decomposed) {
        this.decomposed = decomposed;
    }
}
