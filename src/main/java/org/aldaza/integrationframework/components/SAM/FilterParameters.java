package org.aldaza.integrationframework.components.SAM;

import java.io.Serializable;

/**
 * Parameters of the filter operation: a service passes when it passes every filter.
 */
public class FilterParameters implements Serializable {

    private Filter[] filters;

    public Filter[] getFilters() {
        return filters;
    }

    public void setFilters(Filter[] filters) {
        this.filters = filters;
    }

}
