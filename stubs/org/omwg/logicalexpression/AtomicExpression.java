// Stand-in for wsmo4j's org.omwg.logicalexpression.AtomicExpression: atoms and simple molecules.
package org.omwg.logicalexpression;

public interface AtomicExpression extends LogicalExpression {
}
