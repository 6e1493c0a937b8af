// Stand-in for wsmo4j's org.omwg.ontology.DataValue. toString() is the bare value (no quotes).
package org.omwg.ontology;

import org.omwg.logicalexpression.terms.Term;
import org.wsmo.common.IRI;

public interface DataValue extends Value, Term {
    /** A String, BigInteger, BigDecimal or Boolean. */
    Object getValue();

    /** The XML Schema datatype IRI of the value. */
    IRI getType();
}
