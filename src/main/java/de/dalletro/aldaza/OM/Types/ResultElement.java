/*
 * Bean for one entry of a ResultSet: a string identifier and a float score. The identifier element
 * is nillable and the score is not, because a primitive float always has a value; a score never
 * set by the reply stays at the default 0.0f.
 */
package de.dalletro.aldaza.OM.Types;

/**
 * Axis bean for the ResultElement XML type. One found object: its identifier (IRI) and its lexical
 * similarity to the query, 0 to 1.
 */
public class ResultElement implements java.io.Serializable {
    /**
     * The name indentifier appears in the field, the accessors and the XML element name; a rename
     * must change all of them together, or the element in replies no longer maps.
     */
    private java.lang.String indentifier;

    private float lexicalSimilarity;

    public ResultElement() {
    }

    public java.lang.String getIndentifier() {
        return indentifier;
    }

    public void setIndentifier(java.lang.String indentifier) {
        this.indentifier = indentifier;
    }

    public float getLexicalSimilarity() {
        return lexicalSimilarity;
    }

    public void setLexicalSimilarity(float lexicalSimilarity) {
        this.lexicalSimilarity = lexicalSimilarity;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ResultElement.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "ResultElement"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("indentifier");
        elemField.setXmlName(new javax.xml.namespace.QName("", "indentifier"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("lexicalSimilarity");
        elemField.setXmlName(new javax.xml.namespace.QName("", "lexicalSimilarity"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "float"));
        // Not nillable, matching the primitive float, which cannot hold null.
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
