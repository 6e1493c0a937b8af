// Stand-in for wsmo4j's org.omwg.ontology.Value: a data value or an instance.
package org.omwg.ontology;

public interface Value {
}
