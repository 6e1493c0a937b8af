/*
 * Keeps one string value for the Precondition XML type and publishes it to Axis as an unqualified,
 * nillable content element of xsd string; Capability embeds it as its precondition part.
 */
package de.dalletro.aldaza.OM.Types;

/**
 * Axis bean for the Precondition XML type. Precondition keywords of a Capability, space separated.
 */
public class Precondition implements java.io.Serializable {
    private java.lang.String content;

    public Precondition() {
    }

    public java.lang.String getContent() {
        return content;
    }

    public void setContent(java.lang.String content) {
        this.content = content;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Precondition.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "Precondition"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("content");
        elemField.setXmlName(new javax.xml.namespace.QName("", "content"));
        // Typed as xsd string, so the value travels as text and this mapping imposes no further
        // structure on it.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis calls this static accessor reflectively to obtain the field layout, so it must keep
        // this name and signature.
        return typeDesc;
    }
}
