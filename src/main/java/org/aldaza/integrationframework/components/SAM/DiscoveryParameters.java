package org.aldaza.integrationframework.components.SAM;

import java.io.Serializable;

/**
 * Parameters for the discovery operation.
 * This class is used by the agent for filtering the service during instance-based
 * discovery to check the functional aspects of the services.
 * With the given check parameters the agent has more control over the service
 * selection process.
 */
public class DiscoveryParameters implements Serializable {

    /**
     * Defaults to false, so strict matching only applies when a caller turns it on. These initial
     * values are set only on construction; a deserialized instance carries whatever values were
     * serialized.
     */
    private boolean strictMatch = false;

    /**
     * All four check flags default to true. A new instance asks for every condition to be checked,
     * and callers switch off the ones they want skipped.
     */
    private boolean checkPrecondition = true;

    private boolean checkAssumption = true;

    private boolean checkPostcondition = true;

    private boolean checkEffect = true;

    /**
     * Indicates whether effect is strictly matched against postcondition during 
     * instance-based discovery.
     * This parameter defines whether the service whose postcondition is implied 
     * by the goal's effect but not equivalent with the goal's effect 
     * (e.g., goal: has=1 and has<2; postcondition: has=1) should be returned.
     *
     * @return The strict match parameter, or false if not set.
     */
    public boolean isStrictMatch() {
        return strictMatch;
    }

    /**
     * Sets the strict match parameter.
     *
     * @param strictMatch The new strict match parameter.
     */
    public void setStrictMatch(boolean strictMatch) {
        this.strictMatch = strictMatch;
    }

    /**
     * Indicates whether the execution context's input instances are checked
     * against precondition during instance-based discovery.
     *
     * @return True if precondition checking is required; false otherwise.
     */
    public boolean isCheckPrecondition() {
        return checkPrecondition;
    }

    /**
     * Sets whether the execution context's input instances are checked against
     * precondition during instance-based discovery.
     *
     * @param checkPrecondition True if precondition checking is required; false
     *                          otherwise.
     */
  public void setCheckPrecondition(boolean checkPrecondition) {
        this.checkPrecondition = checkPrecondition;
    }

    /**
     * Indicates whether the execution context's input instances are checked
     * against assumption during instance-based discovery.
     *
     * @return True if assumption checking is required; false otherwise.
     */
    public boolean isCheckAssumption() {
        return checkAssumption;
    }

    /**
     * Sets whether the execution context's input instances are checked against
     * assumption during instance-based discovery.
     *
     * @param checkAssumption True if assumption checking is required; false
     *                        otherwise.
     */
    public void setCheckAssumption(boolean checkAssumption) {
        this.checkAssumption = checkAssumption;
    }

    /**
     * Indicates whether the execution context's output instances are checked
     * against postcondition during instance-based discovery.
     *
     * @return True if postcondition checking is required; false otherwise.
     */
    public boolean isCheckPostcondition() {
        return checkPostcondition;
    }

    /**
     * Sets whether the execution context's output instances are checked against
     * postcondition during instance-based discovery.
     *
     * @param checkPostcondition True if postcondition checking is required; false
     *                           otherwise.
     */
    public void setCheckPostcondition(boolean checkPostcondition) {
        this.checkPostcondition = checkPostcondition;
    }

    /**
     * Indicates whether the execution context's output instances are checked
     * against effect during instance-based discovery.
     *
     * @return True if effect checking is required; false otherwise.
     */
    public boolean isCheckEffect() {
        return checkEffect;
    }

    /**
     * Sets whether the execution context's output instances are checked against
     * effect during instance-based discovery.
     *
     * @param checkEffect True if effect checking is required; false
     *                        otherwise.
     */
    public void setCheckEffect(boolean checkEffect) {
        this.checkEffect = checkEffect;
    }
}
