// Stands in for the WSMX execution engine's entry point (/axis/services/WSMXEntryPoints,
// invokeWebService only): the output of an execution is the input's instances, in an ontology
// named after the invoked web service.
package org.aldaza.stubs.soap;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WSMXEngine {
    private static final Pattern WEB_SERVICE = Pattern.compile("webService\\s+_\"([^\"]*)\"");
    private static final Pattern NAMESPACE = Pattern.compile("namespace\\s*\\{[^}]*\\}");
    private static final Pattern INSTANCE = Pattern.compile("\\binstance\\s");

    /**
     * Runs the web service named by the message's first line (webService _"iri"); the rest of the
     * message is the input WSML. Returns the output WSML ontology.
     */
    public String invokeWebService(String message) {
        Matcher ws = WEB_SERVICE.matcher(message);
        if (!ws.find()) throw new IllegalArgumentException("no webService _\"iri\" in the message");
        String input = message.substring(ws.end());
        StringBuffer out = new StringBuffer();
        Matcher ns = NAMESPACE.matcher(input);
        if (ns.find()) out.append(ns.group()).append("\n\n");
        out.append("ontology _\"").append(ws.group(1)).append("Output\"\n\n");
        Matcher instances = INSTANCE.matcher(input);
        if (instances.find()) out.append(input.substring(instances.start()));
        return out.toString();
    }
}
