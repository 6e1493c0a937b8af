// Stand-in for wsmo4j's org.omwg.logicalexpression.terms.Term: an IRI, a variable or a data value.
package org.omwg.logicalexpression.terms;

public interface Term {
}
