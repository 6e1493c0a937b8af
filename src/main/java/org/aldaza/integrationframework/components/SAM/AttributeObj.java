package org.aldaza.integrationframework.components.SAM;

import java.io.Serializable;

/**
 * An attribute of an instance: its id, its type (in input templates) and its
 * values.
 */
public class AttributeObj implements Serializable {

    private String id;

    private String type;

    private String[] values;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String[] getValues() {
        return values;
    }

    public void setValues(String[] values) {
        this.values = values;
    }

}
