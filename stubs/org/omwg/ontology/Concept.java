// Stand-in for wsmo4j's org.omwg.ontology.Concept.
package org.omwg.ontology;

import java.util.Set;

public interface Concept extends OntologyElement {
    /** A copy of the attributes the concept defines. */
    Set<Attribute> listAttributes();
}
