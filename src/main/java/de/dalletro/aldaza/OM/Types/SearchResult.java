/*
 * Return value of each of the five search operations in OMSearchSoap: a ResultSet of found entries
 * and a long time value. resultSet is nillable and may arrive as null, while searchTime is a
 * primitive long, is not nillable and reads 0 when never set.
 */
package de.dalletro.aldaza.OM.Types;

/**
 * Axis bean for the SearchResult XML type. Answer of an OM search: the found objects and the
 * search time in milliseconds.
 */
public class SearchResult implements java.io.Serializable {
    /**
     * To reach the entries, a caller goes through getResultSet and then getResultElement, and
     * either step can yield null.
     */
    private ResultSet resultSet;

    private long searchTime;

    public SearchResult() {
    }

    public ResultSet getResultSet() {
        return resultSet;
    }

    public void setResultSet(ResultSet resultSet) {
        this.resultSet = resultSet;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(SearchResult.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "SearchResult"));
        org.apache.axis.description.ElementDesc elemField;
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("resultSet");
        elemField.setXmlName(new javax.xml.namespace.QName("", "resultSet"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://aldaza.aspasia-systems.de/OM/Types", "ResultSet"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("searchTime");
        elemField.setXmlName(new javax.xml.namespace.QName("", "searchTime"));
        // Mapped to xsd long, so the full 64-bit range of the field round-trips.
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "long"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        // Axis finds this static method by reflection when mapping SearchResult, so its name and
        // signature must stay.
        return typeDesc;
    }
}
