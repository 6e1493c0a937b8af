package org.aldaza.integrationframework.components.SAM;

import java.io.Serializable;

/**
 * A filter criterion: the named value (see ServiceMatch.getValue) is compared
 * with the limit, which is an upper bound when isUpperLimit is set and a lower
 * bound otherwise.
 */
public class Filter implements Serializable {

    private String name;

    private float limit;

    private boolean isUpperLimit;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getLimit() {
        return limit;
    }

    public void setLimit(float limit) {
        this.limit = limit;
    }

    public boolean isIsUpperLimit() {
        return isUpperLimit;
    }

    public void setIsUpperLimit(boolean isUpperLimit) {
        this.isUpperLimit = isUpperLimit;
    }

}
