package org.aldaza.integrationframework.components.SAM;

import java.io.Serializable;

/**
 * The result of check operation: a list of warnings (if there were any) and
 * the list of problems. A non-empty problem list means that the given service
 * is not executable oin the given provider's environment.
 */
public class CheckResult extends ResponseMessage implements Serializable {

    /**
     * Unlike the inherited errors and warnings, this starts as null rather than an empty array,
     * and stays null until setProblems is called.
     */
    private String[] problems;

 
    public String[] getProblems() {
        return problems;
    }

    public void setProblems(String[] problems) {
        this.problems = problems;
    }

}
