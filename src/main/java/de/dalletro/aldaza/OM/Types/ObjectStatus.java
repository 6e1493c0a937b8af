package de.dalletro.aldaza.OM.Types;

/**
 * Axis enumeration for the ObjectStatus XML type (change announced for an object). Each value has
 * one instance, so values compare with ==; EnumDeserializer (fromString) and Java deserialization
 * (readResolve) give back that instance.
 */
public class ObjectStatus implements java.io.Serializable {
    private java.lang.String _value_;
    private static java.util.HashMap _table_ = new java.util.HashMap();

    protected ObjectStatus(java.lang.String value) {
        _value_ = value;
        _table_.put(_value_, this);
    }

    public static final ObjectStatus added = new ObjectStatus("added");
    public static final ObjectStatus modified = new ObjectStatus("modified");
    public static final ObjectStatus deleted = new ObjectStatus("deleted");

    public static ObjectStatus fromValue(java.lang.String value) throws java.lang.IllegalArgumentException {
        ObjectStatus enumeration = (ObjectStatus) _table_.get(value);
        if (enumeration == null) throw new java.lang.IllegalArgumentException(value);
        return enumeration;
    }

    public static ObjectStatus fromString(java.lang.String value) throws java.lang.IllegalArgumentException {
        return fromValue(value);
    }

    public java.lang.String toString() { return _value_; }

    public java.lang.Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_); }
}
