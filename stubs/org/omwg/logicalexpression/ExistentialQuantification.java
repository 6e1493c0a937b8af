// Stand-in for wsmo4j's org.omwg.logicalexpression.ExistentialQuantification: WSML "exists {?x, ...} (operand)".
package org.omwg.logicalexpression;

import java.util.Set;

import org.omwg.ontology.Variable;

public interface ExistentialQuantification extends Unary {
    /** A copy of the quantified variables. */
    Set<Variable> listVariables();
}
