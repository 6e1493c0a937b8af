// Stand-in for wsmo4j's org.omwg.logicalexpression.CompoundExpression: an expression with operands.
package org.omwg.logicalexpression;

import java.util.List;

public interface CompoundExpression extends LogicalExpression {
    /** A copy of the operands, in order. */
    List<LogicalExpression> listOperands();

    /** Replaces the operands in place; a binary expression takes exactly two. */
    void setOperands(List<? extends LogicalExpression> operands);
}
