// Stand-in for wsmo4j's org.omwg.logicalexpression.NegationAsFailure: WSML "naf operand".
package org.omwg.logicalexpression;

public interface NegationAsFailure extends Unary {
}
