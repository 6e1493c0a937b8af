/*
 * Carries the state of one service execution between calls: identifiers, serialized input and
 * output, the names of instances still needed, a trust value, the failed service, a points count
 * and an integer status, plus the error and warning lists it inherits from ResponseMessage. The
 * status codes are final instance fields read through getters, so a caller can compare getStatus()
 * with getSTARTED(), getFINISHED() and the others instead of with literal numbers.
 */
package org.aldaza.integrationframework.components.SAM;

import java.io.Serializable;

/**
 * Context of the execution operation.
 * SerializedOM instance related to service execution is transferred via context
 * and the interface methods.
 */
public class ExecutionContext extends ResponseMessage implements Serializable {

    private String id;

    private String agentId;

    private String swsId;

    private String input;

    private String output;

    /**
     * Null until set; unlike the inherited error and warning lists, it gets no empty-array
     * default.
     */
    private String[] instancesNeeded;

    private float trustValue;

    private String failedService;

    private int points;

    /**
     * Returns the unique ID of the created execution object.
     *
     * @return The unique ID.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the unique ID of the execution object.
     *
     * @param id The unique ID.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getAgentId() {
        return agentId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public String getSwsId() {
        return swsId;
    }

    public void setSwsId(String swsId) {
        this.swsId = swsId;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    public float getTrustValue() {
        return trustValue;
    }

    public void setTrustValue(float trustValue) {
        this.trustValue = trustValue;
    }

    /**
     * These codes are per-instance final fields, not static constants, so they can only be read
     * through the getters below on an existing context; the numbering jumps from 3 to 10.
     */
    private final int STARTED = 1;

    private final int INPUT_NEEDED = 2;

    private final int SELECT_SERVICE = 3;

    private final int FINISHED = 10;

    private final int ERROR = 11;

    /**
     * setStatus stores any int without checking it against the codes above, and a fresh context
     * holds 0, which matches none of them.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFailedService() {
        return failedService;
    }

    public void setFailedService(String failedService) {
        this.failedService = failedService;
    }

    public String[] getInstancesNeeded() {
        return instancesNeeded;
    }

    public void setInstancesNeeded(String[] instancesNeeded) {
        this.instancesNeeded = instancesNeeded;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getSTARTED() {
        return STARTED;
    }

    public int getINPUT_NEEDED() {
        return INPUT_NEEDED;
    }

    public int getSELECT_SERVICE() {
        return SELECT_SERVICE;
    }

    public int getFINISHED() {
        return FINISHED;
    }

    public int getERROR() {
        return ERROR;
    }
}
