// Stand-in for wsmo4j's org.wsmo.common.Entity: an identified element with non-functional properties.
package org.wsmo.common;

import java.util.Map;
import java.util.Set;

import org.omwg.ontology.Value;
import org.wsmo.common.exception.InvalidModelException;

public interface Entity {
    Identifier getIdentifier();

    /** A copy: NFP key to the set of its values (IRIs, data values or instances). */
    Map<IRI, Set<Object>> listNFPValues();

    /** A copy of the values of one NFP, empty if it has none. */
    Set<Object> listNFPValues(IRI key);

    void addNFPValue(IRI key, Value value) throws InvalidModelException;

    void addNFPValue(IRI key, Identifier value) throws InvalidModelException;
}
