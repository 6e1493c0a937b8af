// Stand-in for wsmo4j's org.omwg.logicalexpression.Implication: WSML "left implies right".
package org.omwg.logicalexpression;

public interface Implication extends Binary {
}
