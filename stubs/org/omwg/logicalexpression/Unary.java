// Stand-in for wsmo4j's org.omwg.logicalexpression.Unary: negations and quantifications.
package org.omwg.logicalexpression;

public interface Unary extends CompoundExpression {
    LogicalExpression getOperand();

    void setOperand(LogicalExpression operand);
}
