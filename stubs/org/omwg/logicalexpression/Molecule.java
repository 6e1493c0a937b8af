// Stand-in for wsmo4j's org.omwg.logicalexpression.Molecule: a simple F-logic molecule.
package org.omwg.logicalexpression;

import org.omwg.logicalexpression.terms.Term;

public interface Molecule extends AtomicExpression {
    /** The subject: ?x in "?x memberOf C" and in "?x[a hasValue v]". */
    Term getLeftParameter();

    /** The concept of a membership, the value of an attribute value. */
    Term getRightParameter();
}
