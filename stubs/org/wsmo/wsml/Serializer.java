// Stand-in for wsmo4j's org.wsmo.wsml.Serializer: writes goals and web services as human-readable
// WSML that the stand-in parser reads back to the same goal. IRIs are written in full (_"..."), so the
// namespace header is only kept for the reader.
package org.wsmo.wsml;

import java.util.Map;
import java.util.Set;

import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.ontology.Axiom;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.Variable;
import org.wsmo.common.Entity;
import org.wsmo.common.IRI;
import org.wsmo.common.Namespace;
import org.wsmo.common.TopEntity;
import org.wsmo.service.Capability;
import org.wsmo.service.Goal;
import org.wsmo.service.WebService;

import static org.omwg.logicalexpression.Expressions.wsml;

public class Serializer {
    public void serialize(TopEntity[] items, StringBuffer out) {
        for (TopEntity item : items) {
            Capability cap;
            String kind;
            if (item instanceof Goal) {
                kind = "goal";
                cap = ((Goal) item).getCapability();
            } else if (item instanceof WebService) {
                kind = "webService";
                cap = ((WebService) item).getCapability();
            } else {
                // Ontologies and mediators throw here in this stub, unlike wsmo4j's serializer,
                // which also writes them as WSML.
                throw new IllegalArgumentException("Only goals and web services are serialized: " + item);
            }
            namespaces(item, out);
            out.append(kind).append(id(item)).append('\n');
            header(item, "  ", out);
            if (cap != null) {
                out.append("  capability").append(id(cap)).append('\n');
                header(cap, "    ", out);
                Set<Variable> shared = cap.listSharedVariables();
                if (!shared.isEmpty()) {
                    out.append("    sharedVariables {").append(list(shared)).append("}\n");
                }
                axioms("precondition", cap.listPreConditions(), out);
                axioms("assumption", cap.listAssumptions(), out);
                axioms("postcondition", cap.listPostConditions(), out);
                axioms("effect", cap.listEffects(), out);
            }
            out.append('\n');
        }
    }

    private static String id(Entity e) {
        return e.getIdentifier() instanceof IRI ? " " + wsml(e.getIdentifier()) : "";
    }

    private static String list(Set<?> items) {
        StringBuilder b = new StringBuilder();
        for (Object o : items) {
            b.append(b.length() > 0 ? ", " : "").append(wsml(o));
        }
        return b.toString();
    }

    private static void namespaces(TopEntity e, StringBuffer out) {
        StringBuilder b = new StringBuilder();
        if (e.getDefaultNamespace() != null) {
            b.append(wsml(e.getDefaultNamespace().getIRI()));
        }
        for (Namespace ns : e.listNamespaces()) {
            b.append(b.length() > 0 ? ",\n  " : "").append(ns.getPrefix()).append(' ').append(wsml(ns.getIRI()));
        }
        if (b.length() > 0) {
            out.append("namespace {").append(b).append("}\n\n");
        }
    }

    private static void header(TopEntity e, String indent, StringBuffer out) {
        nfps(e, indent, out);
        Set<Ontology> imports = e.listOntologies();
        if (!imports.isEmpty()) {
            out.append(indent).append("importsOntology {").append(list(imports)).append("}\n");
        }
    }

    private static void nfps(Entity e, String indent, StringBuffer out) {
        Map<IRI, Set<Object>> nfps = e.listNFPValues();
        if (nfps.isEmpty()) {
            return;
        }
        out.append(indent).append("nonFunctionalProperties\n");
        for (Map.Entry<IRI, Set<Object>> nfp : nfps.entrySet()) {
            out.append(indent).append("  ").append(wsml(nfp.getKey())).append(" hasValue {")
                    .append(list(nfp.getValue())).append("}\n");
        }
        out.append(indent).append("endNonFunctionalProperties\n");
    }

    private static void axioms(String kind, Set<Axiom> axioms, StringBuffer out) {
        for (Axiom a : axioms) {
            out.append("    ").append(kind).append(id(a)).append('\n');
            nfps(a, "      ", out);
            if (!a.listDefinitions().isEmpty()) {
                out.append("      definedBy\n");
            }
            for (LogicalExpression le : a.listDefinitions()) {
                out.append("        ").append(le).append(" .\n");
            }
        }
    }
}
