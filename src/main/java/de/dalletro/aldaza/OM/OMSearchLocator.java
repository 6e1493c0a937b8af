package de.dalletro.aldaza.OM;

/**
 * JAX-RPC service of the OM search port. getOMSearchSoap binds a stub to the given endpoint.
 */
public class OMSearchLocator extends org.apache.axis.client.Service {

    /** Default address of the OM search port. */
    private java.lang.String OMSearchSoap_address = "http://localhost/OMSearch/OMSearch.asmx";

    public java.lang.String getOMSearchSoapAddress() {
        return OMSearchSoap_address;
    }

    public OMSearchSoap getOMSearchSoap(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        return new OMSearchSoapStub(portAddress, this);
    }
}
