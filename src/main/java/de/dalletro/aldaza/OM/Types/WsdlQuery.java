/*
 * Serializable bean holding five query settings: three weighted keyword strings (content,
 * metadata, categorization), a result limit and a similarity threshold, each read and written
 * through a plain getter and setter. equals and hashCode cover all five fields, and each guards
 * against re-entry on the same instance. A static type descriptor maps each field to an XML
 * element. The serializer and deserializer factories hand that descriptor to the Axis bean
 * serializers, so the field names registered there must match the bean properties.
 */
package de.dalletro.aldaza.OM.Types;

public class WsdlQuery  implements java.io.Serializable {
    private WeightedKeywordsString content;

    private WeightedKeywordsString metadata;

    private WeightedKeywordsString categorization;

    private int maxResult;

    private float similarityThreshold;

    /**
     * Leaves every reference field null and both numbers zero; bean deserialization relies on this
     * public no-argument constructor.
     */
    public WsdlQuery() {
    }

    public WsdlQuery(
           WeightedKeywordsString content,
           WeightedKeywordsString metadata,
           WeightedKeywordsString categorization,
           int maxResult,
           float similarityThreshold) {
           this.content = content;
           this.metadata = metadata;
           this.categorization = categorization;
           this.maxResult = maxResult;
           this.similarityThreshold = similarityThreshold;
    }


    /**
     * Gets the content value for this WsdlQuery.
     * 
     * @return content
     */
    public WeightedKeywordsString getContent() {
        return content;
    }


    /**
     * Sets the content value for this WsdlQuery.
     * 
     * @param content
     */
    public void setContent(WeightedKeywordsString content) {
        this.content = content;
    }


    /**
     * Gets the metadata value for this WsdlQuery.
     * 
     * @return metadata
     */
    public WeightedKeywordsString getMetadata() {
        return metadata;
    }


    /**
     * Sets the metadata value for this WsdlQuery.
     * 
     * @param metadata
     */
    public void setMetadata(WeightedKeywordsString metadata) {
        this.metadata = metadata;
    }


    /**
     * Gets the categorization value for this WsdlQuery.
     * 
     * @return categorization
     */
    public WeightedKeywordsString getCategorization() {
        return categorization;
    }


    /**
     * Sets the categorization value for this WsdlQuery.
     * 
     * @param categorization
     */
    public void setCategorization(WeightedKeywordsString categorization) {
        this.categorization = categorization;
    }


    /**
     * Gets the maxResult value for this WsdlQuery.
     * 
     * @return maxResult
     */
    public int getMaxResult() {
        return maxResult;
    }


    /**
     * Sets the maxResult value for this WsdlQuery.
     * 
     * @param maxResult
     */
    public void setMaxResult(int maxResult) {
        this.maxResult = maxResult;
    }


    /**
     * Gets the similarityThreshold value for this WsdlQuery.
     * 
     * @return similarityThreshold
     */
    public float getSimilarityThreshold() {
        return similarityThreshold;
    }


    /**
     * Sets the similarityThreshold value for this WsdlQuery.
     * 
     * @param similarityThreshold
     */
    public void setSimilarityThreshold(float similarityThreshold) {
        this.similarityThreshold = similarityThreshold;
    }

    /**
     * Holds the object being compared while equals runs, so a nested call that reaches this
     * instance again answers by identity instead of recursing.
     */
    private Object __equalsCalc = null;
    public synchronized boolean equals(Object obj) {
        if (!(obj instanceof WsdlQuery)) return false;
        WsdlQuery other = (WsdlQuery) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // Re-entry during an ongoing comparison is true only if the same object is being compared
        // again, which stops endless recursion through cyclic references.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Each reference field counts as equal when both sides are null or its equals holds; the
        // two numbers are compared with ==.
        _equals = true && 
            ((this.content==null && other.getContent()==null) || 
             (this.content!=null &&
              this.content.equals(other.getContent()))) &&
            ((this.metadata==null && other.getMetadata()==null) || 
             (this.metadata!=null &&
              this.metadata.equals(other.getMetadata()))) &&
            ((this.categorization==null && other.getCategorization()==null) || 
             (this.categorization!=null &&
              this.categorization.equals(other.getCategorization()))) &&
            this.maxResult == other.getMaxResult() &&
            this.similarityThreshold == other.getSimilarityThreshold();
        // Cleared before returning, so the next unrelated comparison does the full field check.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True while hashCode is running on this instance.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        // A nested call during the computation contributes 0 instead of recursing.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // The hash is a sum starting at 1, and int overflow wraps silently. For example, with all
        // three keyword strings null, maxResult 10 and threshold 0.0f, it is 1 + 10 + 0 = 11,
        // since the float bits of 0.0f are 0.
        int _hashCode = 1;
        if (getContent() != null) {
            _hashCode += getContent().hashCode();
        }
        if (getMetadata() != null) {
            _hashCode += getMetadata().hashCode();
        }
        if (getCategorization() != null) {
            _hashCode += getCategorization().hashCode();
        }
        _hashCode += getMaxResult();
        _hashCode += new Float(getSimilarityThreshold()).hashCode();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(WsdlQuery.class, true);

    static {
        // Every element has an empty namespace and nillable false. The three keyword fields share
        // the WeightedKeywordsString type in the type namespace, while the two numbers map to the
        // XML Schema int and float types.
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "WsdlQuery"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("content");
        elemField.setXmlName(new javax.xml.namespace.QName("", "content"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "WeightedKeywordsString"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("metadata");
        elemField.setXmlName(new javax.xml.namespace.QName("", "metadata"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "WeightedKeywordsString"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("categorization");
        elemField.setXmlName(new javax.xml.namespace.QName("", "categorization"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "WeightedKeywordsString"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("maxResult");
        elemField.setXmlName(new javax.xml.namespace.QName("", "maxResult"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("similarityThreshold");
        elemField.setXmlName(new javax.xml.namespace.QName("", "similarityThreshold"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "float"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is ignored; each call builds a new bean serializer bound to typeDesc, so the
        // field descriptions above decide how the XML is written.
        return 
          new org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           String mechType, 
           Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Reading mirrors writing: a new bean deserializer uses the same typeDesc to match
        // elements to properties.
        return 
          new org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
