package org.aldaza.integrationframework.components.SAM;

import java.io.Serializable;

/**
 * An instance given to or returned by a service execution: its id, its
 * concept and its attributes.
 */
public class InstanceObj implements Serializable {

    private String id;

    private String type;

    private AttributeObj[] attributes;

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

    public AttributeObj[] getAttributes() {
        return attributes;
    }

    public void setAttributes(AttributeObj[] attributes) {
        this.attributes = attributes;
    }

}
