package de.dalletro.aldaza.OM.Types;

/**
 * Axis enumeration for the MessageType XML type (kind of an OM message). Each value has one
 * instance, so values compare with ==; EnumDeserializer (fromString) and Java deserialization
 * (readResolve) give back that instance.
 */
public class MessageType implements java.io.Serializable {
    private java.lang.String _value_;
    private static java.util.HashMap _table_ = new java.util.HashMap();

    protected MessageType(java.lang.String value) {
        _value_ = value;
        _table_.put(_value_, this);
    }

    public static final MessageType NewOrModifiedObjects = new MessageType("NewOrModifiedObjects");

    public static MessageType fromValue(java.lang.String value) throws java.lang.IllegalArgumentException {
        MessageType enumeration = (MessageType) _table_.get(value);
        if (enumeration == null) throw new java.lang.IllegalArgumentException(value);
        return enumeration;
    }

    public static MessageType fromString(java.lang.String value) throws java.lang.IllegalArgumentException {
        return fromValue(value);
    }

    public java.lang.String toString() { return _value_; }

    public java.lang.Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_); }
}
