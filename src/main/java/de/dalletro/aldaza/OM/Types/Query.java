/*
 * Bean for the Query XML type sent by searchForWSMOObjects and searchForWSMOObjectsFast: the kind
 * of object to look for, plus a Capability holding the keyword parts. The metadata maps both to
 * unqualified, nillable elements, so a query can leave either unset and still be serialized.
 */
package de.dalletro.aldaza.OM.Types;

/**
 * Axis bean for the Query XML type. A WSMO search query: the type of the objects looked for and
 * the capability keywords.
 */
public class Query implements java.io.Serializable {
    /**
     * Takes one of the single-instance ObjectType values and is written out through the stub's
     * enumeration mapping.
     */
    private ObjectType objectType;

    /**
     * The nested Capability goes out as its own bean element, so its parts follow the rules of
     * Capability's metadata.
     */
    private Capability capability;

    public Query() {
    }

    public ObjectType getObjectType() {
        return objectType;
    }

    public void setObjectType(ObjectType objectType) {
        this.objectType = objectType;
    }

    public Capability getCapability() {
        return capability;
    }

    public void setCapability(Capability capability) {
        this.capability = capability;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Query.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "Query"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("objectType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "objectType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "ObjectType"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("capability");
        elemField.setXmlName(new javax.xml.namespace.QName("", "capability"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "Capability"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
