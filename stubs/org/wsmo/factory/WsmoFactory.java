// Stand-in for wsmo4j's org.wsmo.factory.WsmoFactory: creates IRIs, namespaces, goals, capabilities
// and axioms. Every call makes a new object.
package org.wsmo.factory;

import org.omwg.ontology.Axiom;
import org.omwg.ontology.OntologyModel.AxiomImpl;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;
import org.wsmo.common.Model.IRIImpl;
import org.wsmo.common.Model.NamespaceImpl;
import org.wsmo.common.Namespace;
import org.wsmo.service.Capability;
import org.wsmo.service.Goal;
import org.wsmo.service.ServiceModel.CapabilityImpl;
import org.wsmo.service.ServiceModel.GoalImpl;

public class WsmoFactory {
    WsmoFactory() {
    }

    public IRI createIRI(String iri) {
        return new IRIImpl(iri);
    }

    /** The namespace IRI followed by the local name. */
    public IRI createIRI(Namespace ns, String localName) {
        return new IRIImpl(ns.getIRI().toString() + localName);
    }

    public Namespace createNamespace(String prefix, IRI iri) {
        return new NamespaceImpl(prefix, iri);
    }

    public Goal createGoal(IRI id) {
        return new GoalImpl(id);
    }

    public Capability createCapability(IRI id) {
        return new CapabilityImpl(id);
    }

    public Axiom createAxiom(Identifier id) {
        return new AxiomImpl(id);
    }
}
