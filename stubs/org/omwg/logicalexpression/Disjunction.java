// Stand-in for wsmo4j's org.omwg.logicalexpression.Disjunction: WSML "left or right".
package org.omwg.logicalexpression;

public interface Disjunction extends Binary {
}
