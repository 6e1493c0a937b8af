// Stand-in for wsmo4j's org.omwg.ontology.Variable. toString() is "?name"; equal by name.
package org.omwg.ontology;

import org.omwg.logicalexpression.terms.Term;

public interface Variable extends Term {
}
