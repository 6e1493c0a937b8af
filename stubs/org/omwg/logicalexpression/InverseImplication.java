// Stand-in for wsmo4j's org.omwg.logicalexpression.InverseImplication: WSML "left impliedBy right".
package org.omwg.logicalexpression;

public interface InverseImplication extends Binary {
}
