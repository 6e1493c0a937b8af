// Stand-in for wsmo4j's org.wsmo.common.Identifier: the identifier of an entity (an IRI or anonymous).
package org.wsmo.common;

import org.omwg.logicalexpression.terms.Term;

public interface Identifier extends Term {
}
