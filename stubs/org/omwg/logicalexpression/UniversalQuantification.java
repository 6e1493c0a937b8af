// Stand-in for wsmo4j's org.omwg.logicalexpression.UniversalQuantification: WSML "forall {?x, ...} (operand)".
package org.omwg.logicalexpression;

import java.util.Set;

import org.omwg.ontology.Variable;

public interface UniversalQuantification extends Unary {
    /** A copy of the quantified variables. */
    Set<Variable> listVariables();
}
