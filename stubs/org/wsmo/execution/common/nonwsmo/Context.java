// Stand-in for WSMX's org.wsmo.execution.common.nonwsmo.Context: the state of one execution of a
// semantic web service, passed between the executor and its caller.
package org.wsmo.execution.common.nonwsmo;

import java.io.Serializable;

public class Context implements Serializable {
    private final String swsId;
    private final String execId;
    private String error;
    private WSMLDocument input;
    private WSMLDocument output;
    private String nextElementMembership;

    public Context(String swsId, String execId) {
        this.swsId = swsId;
        this.execId = execId;
    }

    public String getSwsId() {
        return swsId;
    }

    public String getExecId() {
        return execId;
    }

    /** The error of the execution, or null. */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public WSMLDocument getInput() {
        return input;
    }

    public void setInput(WSMLDocument input) {
        this.input = input;
    }

    public WSMLDocument getOutput() {
        return output;
    }

    public void setOutput(WSMLDocument output) {
        this.output = output;
    }

    /** The concept of the instance the execution needs next from the user, or null. */
    public String getNextElementMembership() {
        return nextElementMembership;
    }

    public void setNextElementMembership(String concept) {
        this.nextElementMembership = concept;
    }
}
