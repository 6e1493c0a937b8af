// Stand-in for wsmo4j's org.omwg.logicalexpression.Negation: WSML "neg operand".
package org.omwg.logicalexpression;

public interface Negation extends Unary {
}
