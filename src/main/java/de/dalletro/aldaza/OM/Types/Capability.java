/*
 * Groups four optional parts, each a bean with one string, under the Capability XML type. The
 * static block registers one element per part, in the order precondition, assumption,
 * postcondition, effect. Each element is typed with the matching XML type of the Types namespace
 * and is nillable, so any part left null is sent as a nil element. Axis reads and writes the parts
 * through the getter and setter pairs.
 */
package de.dalletro.aldaza.OM.Types;

/**
 * Axis bean for the Capability XML type. The capability part of a Query; a part left null is not
 * searched.
 */
public class Capability implements java.io.Serializable {
    private Precondition precondition;

    private Assumption assumption;

    private Postcondition postcondition;

    private Effect effect;

    public Capability() {
    }

    public Precondition getPrecondition() {
        return precondition;
    }

    public void setPrecondition(Precondition precondition) {
        this.precondition = precondition;
    }

    public Assumption getAssumption() {
        return assumption;
    }

    public void setAssumption(Assumption assumption) {
        this.assumption = assumption;
    }

    public Postcondition getPostcondition() {
        return postcondition;
    }

    public void setPostcondition(Postcondition postcondition) {
        this.postcondition = postcondition;
    }

    public Effect getEffect() {
        return effect;
    }

    public void setEffect(Effect effect) {
        this.effect = effect;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(Capability.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "Capability"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        // Each field name links an element to a bean property; renaming a property without
        // changing its field name here breaks that link.
        elemField.setFieldName("precondition");
        elemField.setXmlName(new javax.xml.namespace.QName("", "precondition"));
        // This XML type name equals the simple class name Precondition, which is the name the stub
        // registers for that class.
        elemField.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "Precondition"));
        // Nillable like its three siblings, so a capability may carry any subset of the four
        // parts.
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("assumption");
        elemField.setXmlName(new javax.xml.namespace.QName("", "assumption"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "Assumption"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("postcondition");
        elemField.setXmlName(new javax.xml.namespace.QName("", "postcondition"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "Postcondition"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("effect");
        elemField.setXmlName(new javax.xml.namespace.QName("", "effect"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "Effect"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis finds this static accessor by reflection when it serializes or deserializes a
        // Capability, so its name and signature must stay as they are.
        return typeDesc;
    }
}
