// Stand-in for wsmo4j's org.omwg.logicalexpression.AttributeValueMolecule: "?x[a hasValue v]".
package org.omwg.logicalexpression;

import org.omwg.logicalexpression.terms.Term;

public interface AttributeValueMolecule extends Molecule {
    Term getAttribute();
}
