// Stand-in for wsmo4j's org.wsmo.common.TopEntity: an entity with namespaces and imported ontologies.
package org.wsmo.common;

import java.util.Set;

import org.omwg.ontology.Ontology;

public interface TopEntity extends Entity {
    /** A copy of the prefixed namespaces; the default namespace is not among them. */
    Set<Namespace> listNamespaces();

    void addNamespace(Namespace ns);

    void removeNamespace(Namespace ns);

    Namespace getDefaultNamespace();

    void setDefaultNamespace(Namespace ns);

    /** A copy of the imported ontologies. */
    Set<Ontology> listOntologies();

    void addOntology(Ontology ontology);

    void removeOntology(Ontology ontology);
}
