/*
 * Turns each OMSearchSoap method into one Axis SOAP call. Each public method packs its arguments
 * into an Object array and hands the operation name to invoke, which builds a fresh Call,
 * registers every bean and enumeration mapping, addresses the call and sends it. The reply is cast
 * to the interface's return type. The only state is the endpoint and service held by the Stub base
 * class, set once in the constructor and read on every call.
 */
package de.dalletro.aldaza.OM;

import de.dalletro.aldaza.OM.Types.*;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.encoding.ser.EnumDeserializerFactory;
import org.apache.axis.encoding.ser.EnumSerializerFactory;

/**
 * Axis binding stub of the OM search port (rpc/encoded). Operations are in the namespace NS, the
 * types in TYPES under their class names; each call registers the bean and enumeration mappings.
 */
public class OMSearchSoapStub extends org.apache.axis.client.Stub implements OMSearchSoap {
    /**
     * Namespace of the operation names; the SOAPAction header is this value, a slash and the
     * operation name.
     */
    static final String NS = "http://aldaza.aspasia-systems.de/OM";
    /**
     * Namespace of every XML type mapped in invoke; each bean's static metadata uses the same
     * namespace, and the mappings only line up while the two agree.
     */
    static final String TYPES = "http://aldaza.aspasia-systems.de/OM/Types";

    /**
     * Classes serialized as beans; a new bean type sent to or returned from the port must be added
     * here, or this stub registers no mapping for it.
     */
    private static final Class[] beans = { Message.class, MessageObject.class, Query.class, Capability.class,
        Precondition.class, Assumption.class, Postcondition.class, Effect.class, SearchResult.class,
        ResultSet.class, ResultElement.class, WsdlQuery.class, WeightedKeywordsString.class };
    private static final Class[] enums = { MessageType.class, ObjectStatus.class, ObjectType.class, SenderType.class };

    public OMSearchSoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) {
        this.cachedEndpoint = endpointURL;
        this.service = service;
    }

    private Object invoke(String operation, Object[] args) throws java.rmi.RemoteException {
        Call call;
        try {
            call = _createCall();
        } catch (javax.xml.rpc.ServiceException e) {
            // AxisFault is a RemoteException, so a failure to create the Call reaches callers
            // through the declared throws clause.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", e);
        }
        call.setTargetEndpointAddress(cachedEndpoint);
        for (int i = 0; i < beans.length; i++) {
            // The XML type name is the class's simple name, so each class name must equal the
            // local name its metadata declares; for example, Query maps to the XML type Query.
            call.registerTypeMapping(beans[i], new QName(TYPES, shortName(beans[i])),
                BeanSerializerFactory.class, BeanDeserializerFactory.class);
        }
        for (int i = 0; i < enums.length; i++) {
            call.registerTypeMapping(enums[i], new QName(TYPES, shortName(enums[i])),
                EnumSerializerFactory.class, EnumDeserializerFactory.class);
        }
        call.setOperationName(new QName(NS, operation));
        call.setSOAPActionURI(NS + "/" + operation);
        return call.invoke(args);
    }

    private static String shortName(Class c) {
        // Strips the package: for de.dalletro.aldaza.OM.Types.ResultSet, everything after the last
        // dot gives ResultSet. With no dot, lastIndexOf gives -1, the start index becomes 0 and
        // the whole name is kept.
        return c.getName().substring(c.getName().lastIndexOf('.') + 1);
    }

    public SearchResult searchForWSMOObjects(Query query) throws java.rmi.RemoteException {
        return (SearchResult) invoke("searchForWSMOObjects", new Object[] { query });
    }

    public SearchResult searchForWSMOObjectsFast(Query query) throws java.rmi.RemoteException {
        return (SearchResult) invoke("searchForWSMOObjectsFast", new Object[] { query });
    }

    public SearchResult searchForSimilarObjects(String descriptionPath, ObjectType objectType, int resultNumber) throws java.rmi.RemoteException {
        // The int is boxed because call arguments travel as an Object array.
        return (SearchResult) invoke("searchForSimilarObjects", new Object[] { descriptionPath, objectType, new Integer(resultNumber) });
    }

    public SearchResult searchForSimilarObjectsFast(String descriptionPath, ObjectType objectType, int resultNumber) throws java.rmi.RemoteException {
        return (SearchResult) invoke("searchForSimilarObjectsFast", new Object[] { descriptionPath, objectType, new Integer(resultNumber) });
    }

    public SearchResult searchForWSDLObjects(WsdlQuery wsdlQuery) throws java.rmi.RemoteException {
        return (SearchResult) invoke("searchForWSDLObjects", new Object[] { wsdlQuery });
    }

    public boolean newOrModifiedObjects(Message message) throws java.rmi.RemoteException {
        return ((Boolean) invoke("newOrModifiedObjects", new Object[] { message })).booleanValue();
    }

    public boolean isAlive() throws java.rmi.RemoteException {
        return ((Boolean) invoke("isAlive", new Object[0])).booleanValue();
    }

    public boolean shutDown() throws java.rmi.RemoteException {
        return ((Boolean) invoke("shutDown", new Object[0])).booleanValue();
    }

    public boolean start() throws java.rmi.RemoteException {
        return ((Boolean) invoke("start", new Object[0])).booleanValue();
    }
}
