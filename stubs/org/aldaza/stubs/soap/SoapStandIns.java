// Starts the stand-in SOAP servers of the OM search service, the WSMX entry point and the
// EurotCARWS web service on Axis's SimpleAxisServer (one Axis engine serves every port).
package org.aldaza.stubs.soap;

import java.net.ServerSocket;

import org.apache.axis.configuration.XMLStringProvider;
import org.apache.axis.transport.http.SimpleAxisServer;

/**
 * Usage: SoapStandIns [port [eurotcarPort]], by default 80 and 9090. The OM search service answers
 * at any path of a port (requests are dispatched by the namespace of their operation), the others
 * at /axis/services/&lt;name&gt;.
 */
public class SoapStandIns {
    private static final String TYPES = "http://aldaza.aspasia-systems.de/OM/Types";
    private static final String[] BEANS = { "Message", "MessageObject", "Query", "Capability", "Precondition",
        "Assumption", "Postcondition", "Effect", "SearchResult", "ResultSet", "ResultElement", "WsdlQuery",
        "WeightedKeywordsString" };
    private static final String[] ENUMS = { "MessageType", "ObjectStatus", "ObjectType", "SenderType" };

    private static String wsdd() {
        StringBuffer om = new StringBuffer();
        for (String b : BEANS) {
            om.append("<beanMapping qname='t:" + b + "' languageSpecificType='java:de.dalletro.aldaza.OM.Types." + b + "'/>");
        }
        for (String e : ENUMS) {
            om.append("<typeMapping qname='t:" + e + "' type='java:de.dalletro.aldaza.OM.Types." + e + "'"
                + " serializer='org.apache.axis.encoding.ser.EnumSerializerFactory'"
                + " deserializer='org.apache.axis.encoding.ser.EnumDeserializerFactory'"
                + " encodingStyle='http://schemas.xmlsoap.org/soap/encoding/'/>");
        }
        return "<deployment xmlns='http://xml.apache.org/axis/wsdd/'"
            + " xmlns:java='http://xml.apache.org/axis/wsdd/providers/java' xmlns:t='" + TYPES + "'>"
            + service("OMSearch", OMSearchService.class, "<namespace>http://aldaza.aspasia-systems.de/OM</namespace>" + om)
            + service("WSMXEntryPoints", WSMXEngine.class, "")
            + service("EurotCARWS", EurotCARWS.class, "")
            + "</deployment>";
    }

    private static String service(String name, Class impl, String more) {
        return "<service name='" + name + "' provider='java:RPC'>" + more
            + "<parameter name='className' value='" + impl.getName() + "'/>"
            + "<parameter name='allowedMethods' value='*'/><parameter name='scope' value='application'/></service>";
    }

    /** Serves the stand-ins on the port, in daemon threads. */
    public static SimpleAxisServer serve(int port) throws Exception {
        SimpleAxisServer server = new SimpleAxisServer();
        server.setMyConfig(new XMLStringProvider(wsdd()));
        server.setServerSocket(new ServerSocket(port));
        server.start(true);
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        int carPort = args.length > 1 ? Integer.parseInt(args[1]) : 9090;
        serve(port);
        serve(carPort);
        System.out.println("OM search service: http://localhost:" + port + "/OMSearch/OMSearch.asmx");
        System.out.println("WSMX entry point:  http://localhost:" + port + "/axis/services/WSMXEntryPoints");
        System.out.println("EurotCARWS:        http://localhost:" + carPort + "/axis/services/EurotCARWS?wsdl");
        Thread.currentThread().join();
    }
}
