/*
 * Bean for the Message XML type passed to newOrModifiedObjects: a message kind, a sender URI, a
 * sender kind and an array of MessageObject entries. The two kinds are single-instance enumeration
 * classes, so they serialize through the stub's enumeration mappings, while the message and its
 * entries go through bean mappings. Every element is nillable, so a message with any field unset
 * can still be serialized.
 */
package de.dalletro.aldaza.OM.Types;

/**
 * Axis bean for the Message XML type. An OM message: the objects of the repository that a sender
 * announces as changed.
 */
public class Message implements java.io.Serializable {
    private MessageType type;

    private java.lang.String senderURI;

    private SenderType senderType;

    /**
     * The array is stored and returned as given, so callers share it with this bean; the metadata
     * allows it to be null.
     */
    private MessageObject[] objects;

    public Message() {
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public java.lang.String getSenderURI() {
        return senderURI;
    }

    public void setSenderURI(java.lang.String senderURI) {
        this.senderURI = senderURI;
    }

    public SenderType getSenderType() {
        return senderType;
    }

    public void setSenderType(SenderType senderType) {
        this.senderType = senderType;
    }

    public MessageObject[] getObjects() {
        return objects;
    }

    public void setObjects(MessageObject[] objects) {
        this.objects = objects;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Message.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "Message"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("type");
        elemField.setXmlName(new javax.xml.namespace.QName("", "type"));
        // MessageType is one of the classes the stub registers with the enumeration serializers
        // rather than as a bean.
        elemField.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "MessageType"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("senderURI");
        elemField.setXmlName(new javax.xml.namespace.QName("", "senderURI"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("senderType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "senderType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "SenderType"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        // The objects element gets a field name, an element name and nillability but no XML type,
        // unlike the three elements above.
        elemField.setFieldName("objects");
        elemField.setXmlName(new javax.xml.namespace.QName("", "objects"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis reaches this static method by reflection to learn the four elements, so its name
        // and signature must stay.
        return typeDesc;
    }
}
