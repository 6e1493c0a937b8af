// Stand-in for wsmo4j's org.omwg.logicalexpression.Conjunction: WSML "left and right".
package org.omwg.logicalexpression;

public interface Conjunction extends Binary {
}
