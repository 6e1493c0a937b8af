/*
 * Describes one entry of a Message with three values: a string IRI, an ObjectType and an
 * ObjectStatus. The static metadata maps each to an unqualified, nillable element, the two
 * enumerations under their XML types in the Types namespace. Axis fills the bean through the
 * setters when a message is read and reads it through the getters when one is written.
 */
package de.dalletro.aldaza.OM.Types;

/**
 * Axis bean for the MessageObject XML type. One repository object in a Message: its IRI, its type
 * and its change.
 */
public class MessageObject implements java.io.Serializable {
    private java.lang.String iri;

    /**
     * ObjectType values are single instances, so a received type can be compared with == against
     * ObjectType.ontology, service or goal.
     */
    private ObjectType type;

    /**
     * Likewise compared by identity against ObjectStatus.added, modified or deleted.
     */
    private ObjectStatus status;

    public MessageObject() {
    }

    public java.lang.String getIri() {
        return iri;
    }

    public void setIri(java.lang.String iri) {
        this.iri = iri;
    }

    public ObjectType getType() {
        return type;
    }

    public void setType(ObjectType type) {
        this.type = type;
    }

    public ObjectStatus getStatus() {
        return status;
    }

    public void setStatus(ObjectStatus status) {
        this.status = status;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(MessageObject.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "MessageObject"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // iri is both the bean property name and the XML element name; both must change together
        // with the accessors.
        elemField.setFieldName("iri");
        elemField.setXmlName(new javax.xml.namespace.QName("", "iri"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("type");
        elemField.setXmlName(new javax.xml.namespace.QName("", "type"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "ObjectType"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("status");
        elemField.setXmlName(new javax.xml.namespace.QName("", "status"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "ObjectStatus"));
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
