// Stand-in for wsmo4j's org.omwg.ontology.Attribute.
package org.omwg.ontology;

import org.wsmo.common.Entity;

public interface Attribute extends Entity {
    /** The type of the attribute's values (the first one after ofType / impliesType). */
    Concept getConcept();
}
