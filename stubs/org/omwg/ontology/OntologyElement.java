// Stand-in for wsmo4j's org.omwg.ontology.OntologyElement: an entity defined in an ontology.
package org.omwg.ontology;

import org.wsmo.common.Entity;

public interface OntologyElement extends Entity {
}
