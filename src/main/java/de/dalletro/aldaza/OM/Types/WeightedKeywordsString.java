/*
 * Describes one weighted keyword group as an Axis bean: a keywords string and a float weight, plus
 * static TypeDesc metadata that Axis reads to map each field to an unqualified XML element with an
 * XML Schema type. The static block fills that metadata once when the class loads, and getTypeDesc
 * hands out the same instance.
 */
package de.dalletro.aldaza.OM.Types;

/**
 * Axis bean for the WeightedKeywordsString XML type. Space separated keywords of one part of a
 * WsdlQuery and the weight of that part.
 */
public class WeightedKeywordsString implements java.io.Serializable {
    /**
     * Can be null; the element is declared nillable, so a null goes on the wire as a nil element.
     */
    private java.lang.String keywords;

    /**
     * A primitive, so a bean whose weight was never set sends 0.0.
     */
    private float weight;

    public WeightedKeywordsString() {
    }

    public java.lang.String getKeywords() {
        return keywords;
    }

    public void setKeywords(java.lang.String keywords) {
        this.keywords = keywords;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WeightedKeywordsString.class, true);

    static {
        // Axis finds this bean in its type mapping by this namespace and local name pair.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "WeightedKeywordsString"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("keywords");
        elemField.setXmlName(new javax.xml.namespace.QName("", "keywords"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("weight");
        elemField.setXmlName(new javax.xml.namespace.QName("", "weight"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "float"));
        // Not nillable because a primitive float has no null value.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
