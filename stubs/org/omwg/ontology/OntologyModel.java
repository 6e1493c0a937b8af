// Stand-in for wsmo4j's implementations of org.omwg.ontology: ontologies, concepts, attributes,
// instances, axioms, data values and variables.
package org.omwg.ontology;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.omwg.logicalexpression.LogicalExpression;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;
import org.wsmo.common.Model.EntityImpl;
import org.wsmo.common.Model.TopEntityImpl;

/**
 * Holds ontology elements in memory: each add method stores into an insertion-ordered set or map,
 * and each list method returns a fresh copy, so changing a returned collection leaves the element
 * unchanged. The model keeps no back references, so adding a concept or instance does not record
 * the containing ontology on the added element, unlike wsmo4j, where elements can report their
 * ontology.
 */
public final class OntologyModel {
    private OntologyModel() {
    }

    public static class OntologyImpl extends TopEntityImpl implements Ontology {
        private final Map<Identifier, Concept> concepts = new LinkedHashMap<Identifier, Concept>();
        private final Set<Instance> instances = new LinkedHashSet<Instance>();

        public OntologyImpl(Identifier id) {
            super(id);
        }

        public void addConcept(Concept c) {
            concepts.put(c.getIdentifier(), c);
        }

        public void addInstance(Instance i) {
            instances.add(i);
        }

        public Set<Instance> listInstances() {
            return new LinkedHashSet<Instance>(instances);
        }

        public Concept findConcept(IRI id) {
            return concepts.get(id);
        }
    }

    public static class ConceptImpl extends EntityImpl implements Concept {
        private final Set<Attribute> attributes = new LinkedHashSet<Attribute>();

        public ConceptImpl(Identifier id) {
            super(id);
        }

        public void addAttribute(Attribute a) {
            attributes.add(a);
        }

        public Set<Attribute> listAttributes() {
            return new LinkedHashSet<Attribute>(attributes);
        }
    }

    public static class AttributeImpl extends EntityImpl implements Attribute {
        private final Concept type;

        /**
         * An attribute here holds exactly one value type, fixed at construction, while a wsmo4j
         * attribute keeps a set of types that can be added and removed.
         */
        public AttributeImpl(Identifier id, Concept type) {
            super(id);
            this.type = type;
        }

        public Concept getConcept() {
            return type;
        }
    }

    public static class InstanceImpl extends EntityImpl implements Instance {
        private final Set<Concept> concepts = new LinkedHashSet<Concept>();
        private final Map<IRI, Set<Object>> values = new LinkedHashMap<IRI, Set<Object>>();

        public InstanceImpl(Identifier id) {
            super(id);
        }

        public void addConcept(Concept c) {
            concepts.add(c);
        }

        public void addAttributeValue(IRI attribute, Object value) {
            Set<Object> s = values.get(attribute);
            if (s == null) {
                s = new LinkedHashSet<Object>();
                values.put(attribute, s);
            }
            s.add(value);
        }

        public Set<Concept> listConcepts() {
            return new LinkedHashSet<Concept>(concepts);
        }

        public Map<IRI, Set<Object>> listAttributeValues() {
            Map<IRI, Set<Object>> copy = new LinkedHashMap<IRI, Set<Object>>();
            for (Map.Entry<IRI, Set<Object>> e : values.entrySet()) {
                copy.put(e.getKey(), new LinkedHashSet<Object>(e.getValue()));
            }
            return copy;
        }
    }

    public static class AxiomImpl extends EntityImpl implements Axiom {
        private final Set<LogicalExpression> definitions = new LinkedHashSet<LogicalExpression>();

        public AxiomImpl(Identifier id) {
            super(id);
        }

        public Set<LogicalExpression> listDefinitions() {
            return new LinkedHashSet<LogicalExpression>(definitions);
        }

        public void addDefinition(LogicalExpression definition) {
            definitions.add(definition);
        }
    }

    public static class DataValueImpl implements DataValue {
        private final Object value;
        private final IRI type;

        public DataValueImpl(Object value, IRI type) {
            this.value = value;
            this.type = type;
        }

        public Object getValue() {
            return value;
        }

        public IRI getType() {
            return type;
        }

        public boolean equals(Object o) {
            return o instanceof DataValueImpl && value.equals(((DataValueImpl) o).value);
        }

        public int hashCode() {
            return value.hashCode();
        }

        public String toString() {
            return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
        }
    }

    public static class VariableImpl implements Variable {
        private final String name;

        /** @param name the name without the leading '?' */
        public VariableImpl(String name) {
            this.name = name;
        }

        public boolean equals(Object o) {
            return o instanceof VariableImpl && name.equals(((VariableImpl) o).name);
        }

        public int hashCode() {
            return name.hashCode();
        }

        public String toString() {
            return "?" + name;
        }
    }
}
