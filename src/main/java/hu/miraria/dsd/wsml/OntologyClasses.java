/*
 * Maps ontology namespace IRIs to a category label: "general" for shared schema ontologies and
 * "domain" for the booking ontology, filled in by the constructor.
 */
package hu.miraria.dsd.wsml;

import java.util.HashMap;

public class OntologyClasses {

	public HashMap ontologies = new HashMap();

	public OntologyClasses() {
		ontologies.put("http://www.w3.org/2001/XMLSchema", "general");
		ontologies.put("http://www.wsmo.org/ontologies/dateTime", "general");
		ontologies.put("http://www.wsmo.org/ontologies/location", "general");
		ontologies.put("http://www.wsmo.org/ontologies/booking", "domain");
	}
}
