package de.dalletro.aldaza.OM.Types;

/**
 * Axis enumeration for the SenderType XML type (sender of an OM message). Each value has one
 * instance, so values compare with ==; EnumDeserializer (fromString) and Java deserialization
 * (readResolve) give back that instance.
 */
public class SenderType implements java.io.Serializable {
    private java.lang.String _value_;
    private static java.util.HashMap _table_ = new java.util.HashMap();

    protected SenderType(java.lang.String value) {
        _value_ = value;
        _table_.put(_value_, this);
    }

    public static final SenderType DSWSRepository = new SenderType("DSWSRepository");

    public static SenderType fromValue(java.lang.String value) throws java.lang.IllegalArgumentException {
        SenderType enumeration = (SenderType) _table_.get(value);
        if (enumeration == null) throw new java.lang.IllegalArgumentException(value);
        return enumeration;
    }

    public static SenderType fromString(java.lang.String value) throws java.lang.IllegalArgumentException {
        return fromValue(value);
    }

    public java.lang.String toString() { return _value_; }

    public java.lang.Object readResolve() throws java.io.ObjectStreamException { return fromValue(_value_); }
}
