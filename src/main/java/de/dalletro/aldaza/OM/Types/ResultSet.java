/*
 * Wraps the array of ResultElement entries returned inside a SearchResult, mapped to a single
 * nillable element named resultElement.
 */
package de.dalletro.aldaza.OM.Types;

/**
 * Axis bean for the ResultSet XML type. The elements found by an OM search, best first.
 */
public class ResultSet implements java.io.Serializable {
    /**
     * Stored and returned as given, without a copy; it is null when no array was set, so readers
     * should check before iterating.
     */
    private ResultElement[] resultElement;

    public ResultSet() {
    }

    public ResultElement[] getResultElement() {
        return resultElement;
    }

    public void setResultElement(ResultElement[] resultElement) {
        this.resultElement = resultElement;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(ResultSet.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "ResultSet"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("resultElement");
        elemField.setXmlName(new javax.xml.namespace.QName("", "resultElement"));
        // The element carries no XML type here; only its names and nillability are declared.
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
