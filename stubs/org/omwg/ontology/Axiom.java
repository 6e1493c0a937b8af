// Stand-in for wsmo4j's org.omwg.ontology.Axiom: a named set of logical expressions.
package org.omwg.ontology;

import java.util.Set;

import org.omwg.logicalexpression.LogicalExpression;

public interface Axiom extends OntologyElement {
    /** A copy of the definitions, in the order they were added. */
    Set<LogicalExpression> listDefinitions();

    void addDefinition(LogicalExpression definition);
}
