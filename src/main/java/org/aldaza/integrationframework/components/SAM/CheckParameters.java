package org.aldaza.integrationframework.components.SAM;

import java.io.Serializable;

/**
 * Parameters of the check operation: the goal (WSML text) the service must
 * match and the filters its QoS values must pass.
 */
public class CheckParameters implements Serializable {

    private String goal;

    private Filter[] filters;

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public Filter[] getFilters() {
        return filters;
    }

    public void setFilters(Filter[] filters) {
        this.filters = filters;
    }

}
