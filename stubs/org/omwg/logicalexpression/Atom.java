// Stand-in for wsmo4j's org.omwg.logicalexpression.Atom: p(t1, ...). The WSML comparisons are atoms
// whose identifiers have the local names equal, inequal, lessThan, lessEqual, greaterThan,
// greaterEqual and strongEqual.
package org.omwg.logicalexpression;

import java.util.List;

import org.omwg.logicalexpression.terms.Term;
import org.wsmo.common.Identifier;

public interface Atom extends AtomicExpression {
    Identifier getIdentifier();

    int getArity();

    Term getParameter(int i);

    /** A copy of the parameters. */
    List<Term> listParameters();
}
