// Stand-in for wsmo4j's org.omwg.ontology.Instance.
package org.omwg.ontology;

import java.util.Map;
import java.util.Set;

import org.wsmo.common.IRI;

public interface Instance extends OntologyElement, Value {
    /** A copy of the concepts the instance is a member of. */
    Set<Concept> listConcepts();

    /** A copy: attribute IRI to the set of its values (Instance or DataValue). */
    Map<IRI, Set<Object>> listAttributeValues();
}
