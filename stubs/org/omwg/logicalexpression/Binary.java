// Stand-in for wsmo4j's org.omwg.logicalexpression.Binary: an expression with two operands.
package org.omwg.logicalexpression;

public interface Binary extends CompoundExpression {
    LogicalExpression getLeftOperand();

    LogicalExpression getRightOperand();
}
