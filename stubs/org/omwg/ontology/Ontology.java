// Stand-in for wsmo4j's org.omwg.ontology.Ontology.
package org.omwg.ontology;

import java.util.Set;

import org.wsmo.common.IRI;
import org.wsmo.common.TopEntity;

public interface Ontology extends TopEntity {
    /** A copy of the instances defined in this ontology. */
    Set<Instance> listInstances();

    /** The concept defined in this ontology under the IRI, or null. */
    Concept findConcept(IRI id);
}
