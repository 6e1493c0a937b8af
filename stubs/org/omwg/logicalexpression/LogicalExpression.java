// Stand-in for wsmo4j's org.omwg.logicalexpression.LogicalExpression. toString() is WSML that the
// parser reads back: IRIs written _"...", strings quoted, every binary expression in parentheses.
package org.omwg.logicalexpression;

public interface LogicalExpression {
    /** Walks the expression, calling the visitor on every atom and molecule in it. */
    void accept(Visitor visitor);
}
