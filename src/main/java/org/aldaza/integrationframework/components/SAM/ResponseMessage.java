package org.aldaza.integrationframework.components.SAM;

import java.io.Serializable;

/**
 * There are optional parameters in interface operation calls that are used in
 * exceptional cases (see required non-trivial preconditions and postconditions)
 * or to avoid unnecessary communication overhead (see effective list of
 * operations that depends on given input). Interface operations can add any
 * additional exceptional/warning messages to this list, which are passed back
 * to agents.
 * Usage of IF faults in not an option, since this list can be returned together
 * with other optional return values. This list is supposed to be extended during
 * operation call and communicated with agents.
 */
public class ResponseMessage implements Serializable {

    /**
     * Starts as an empty array, so getErrors is non-null unless setErrors(null) is called.
     * addError handles that null case too.
     */
    private String[] errors = new String[0];

    /**
     * The array of the error messages.
     *
     * It is assumed that any error occurring within the invocation has caused a 
     * failure.
     *
     * @return The array of error messages.
     */
    public String[] getErrors() {
        return errors;
    }

    public void setErrors(String[] errors) {
        this.errors = errors;
    }

    private String[] warnings = new String[0];


    /**
     * The array of the warning messages.
     *
     * It is assumed that warnings do not cause failure.
     *
     * @return The array of warning messages.
     */
    public String[] getWarnings() {
        return warnings;
    }

    public void setWarnings(String[] warnings) {
        this.warnings = warnings;
    }

    /**
     * Grows by copying into a new array one element longer, so each call is linear in the current
     * count and the order of addition is kept. Example: with 2 errors, the new array has length 3
     * and msg lands at index 2. Duplicates are not filtered.
     */
    public void addError(String msg) {
        if (errors == null){
            errors = new String[1];
            errors[0] = msg;
        } else {
            String [] old = errors;
            errors = new String[old.length+1];
            for (int i = 0; i < old.length; i++) {
                errors[i] = old[i];               
            }
            errors[old.length] = msg;
        }
    }

    /**
     * Same copy-and-append rule as addError, applied to warnings.
     */
    public void addWarning(String msg) {
        if (warnings == null){
            warnings = new String[1];
            warnings[0] = msg;
        } else {
            String [] old = warnings;
            warnings = new String[old.length+1];
            for (int i = 0; i < old.length; i++) {
                warnings[i] = old[i];
            }
            warnings[old.length] = msg;
        }
    }

   

}
