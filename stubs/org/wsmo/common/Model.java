// Stand-in for wsmo4j's implementations of org.wsmo.common: IRIs, anonymous ids, namespaces and the
// base classes of entities and top entities.
package org.wsmo.common;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.omwg.ontology.Ontology;
import org.omwg.ontology.Value;
import org.wsmo.common.exception.InvalidModelException;

/**
 * Supplies IRIs, namespaces and the entity base classes, all kept in insertion-ordered maps and
 * sets. Non-functional property values are grouped in one set per key, so adding the same value
 * twice keeps one copy. Every list method, including the per-key NFP lookup, returns a new copy
 * rather than the stored collection.
 */
public final class Model {
    private Model() {
    }

    public static class IRIImpl implements IRI {
        private final String iri;

        public IRIImpl(String iri) {
            this.iri = iri;
        }

        private int split() {
            return Math.max(iri.lastIndexOf('#'), iri.lastIndexOf('/')) + 1;
        }

        public String getLocalName() {
            return iri.substring(split());
        }

        public String getNamespace() {
            return iri.substring(0, split());
        }

        public boolean equals(Object o) {
            return o instanceof IRI && o.toString().equals(iri);
        }

        public int hashCode() {
            return iri.hashCode();
        }

        public String toString() {
            return iri;
        }
    }

    /** The identifier of an unnamed entity: equal only to itself. */
    public static class AnonymousId implements Identifier {
        public String toString() {
            return "_#";
        }
    }

    public static class NamespaceImpl implements Namespace {
        private final String prefix;
        private final IRI iri;

        public NamespaceImpl(String prefix, IRI iri) {
            this.prefix = prefix;
            this.iri = iri;
        }

        public String getPrefix() {
            return prefix;
        }

        public IRI getIRI() {
            return iri;
        }
    }

    public static class EntityImpl implements Entity {
        private final Identifier id;
        private final Map<IRI, Set<Object>> nfps = new LinkedHashMap<IRI, Set<Object>>();

        public EntityImpl(Identifier id) {
            this.id = id != null ? id : new AnonymousId();
        }

        public Identifier getIdentifier() {
            return id;
        }

        public Map<IRI, Set<Object>> listNFPValues() {
            Map<IRI, Set<Object>> copy = new LinkedHashMap<IRI, Set<Object>>();
            for (Map.Entry<IRI, Set<Object>> e : nfps.entrySet()) {
                copy.put(e.getKey(), new LinkedHashSet<Object>(e.getValue()));
            }
            return copy;
        }

        public Set<Object> listNFPValues(IRI key) {
            Set<Object> values = nfps.get(key);
            return values == null ? new LinkedHashSet<Object>() : new LinkedHashSet<Object>(values);
        }

        public void addNFPValue(IRI key, Value value) throws InvalidModelException {
            addNFP(key, value);
        }

        public void addNFPValue(IRI key, Identifier value) throws InvalidModelException {
            addNFP(key, value);
        }

        private void addNFP(IRI key, Object value) throws InvalidModelException {
            if (key == null || value == null) {
                throw new InvalidModelException("NFP of " + id + " needs a key and a value");
            }
            Set<Object> values = nfps.get(key);
            if (values == null) {
                values = new LinkedHashSet<Object>();
                nfps.put(key, values);
            }
            values.add(value);
        }

        public String toString() {
            return id.toString();
        }
    }

    public static class TopEntityImpl extends EntityImpl implements TopEntity {
        private Namespace defaultNamespace;
        private final Set<Namespace> namespaces = new LinkedHashSet<Namespace>();
        private final Set<Ontology> ontologies = new LinkedHashSet<Ontology>();

        public TopEntityImpl(Identifier id) {
            super(id);
        }

        public Set<Namespace> listNamespaces() {
            return new LinkedHashSet<Namespace>(namespaces);
        }

        public void addNamespace(Namespace ns) {
            namespaces.add(ns);
        }

        public void removeNamespace(Namespace ns) {
            namespaces.remove(ns);
        }

        public Namespace getDefaultNamespace() {
            return defaultNamespace;
        }

        public void setDefaultNamespace(Namespace ns) {
            defaultNamespace = ns;
        }

        public Set<Ontology> listOntologies() {
            return new LinkedHashSet<Ontology>(ontologies);
        }

        public void addOntology(Ontology ontology) {
            ontologies.add(ontology);
        }

        public void removeOntology(Ontology ontology) {
            ontologies.remove(ontology);
        }
    }
}
