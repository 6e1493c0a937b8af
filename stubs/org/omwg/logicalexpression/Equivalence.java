// Stand-in for wsmo4j's org.omwg.logicalexpression.Equivalence: WSML "left equivalent right".
package org.omwg.logicalexpression;

public interface Equivalence extends Binary {
}
