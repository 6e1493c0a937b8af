package de.dalletro.aldaza.OM.Types;

/**
 * Axis enumeration for the ObjectType XML type (kind of a repository object). Each value has one
 * instance, so values compare with ==; EnumDeserializer (fromString) and Java deserialization
 * (readResolve) give back that instance.
 */
public class ObjectType implements java.io.Serializable {
    private java.lang.String _value_;
    private static java.util.HashMap _table_ = new java.util.HashMap();

    protected ObjectType(java.lang.String value) {
        _value_ = value;
        _table_.put(_value_, this);
    }

    public static final ObjectType ontology = new ObjectType("ontology");
    public static final ObjectType service = new ObjectType("service");
    public static final ObjectType goal = new ObjectType("goal");

    public static ObjectType fromValue(java.lang.String value) throws java.lang.IllegalArgumentException {
        ObjectType enumeration = (ObjectType) _table_.get(value);
        if (enumeration == null) throw new java.lang.IllegalArgumentException(value);
        return enumeration;
    }

    public static ObjectType fromString(java.lang.String value) throws java.lang.IllegalArgumentException {
        return fromValue(value);
    }

    public java.lang.String toString() { return _value_; }

    public java.lang.Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_); }
}
