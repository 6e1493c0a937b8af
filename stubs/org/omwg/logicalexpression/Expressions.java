// Stand-in for wsmo4j's implementations of the logical expressions, with their WSML text form.
package org.omwg.logicalexpression;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.omwg.logicalexpression.terms.Term;
import org.omwg.ontology.DataValue;
import org.omwg.ontology.Variable;
import org.wsmo.common.Entity;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;

public final class Expressions {
    /** Namespace of the WSML built-in predicates. */
    public static final String BUILTIN_NS = "http://www.wsmo.org/wsml/wsml-syntax#";
    /** WSML comparison operators and the local names of their built-in predicates. */
    public static final String[][] COMPARISONS = { { "=", "equal" }, { "!=", "inequal" },
            { "<", "lessThan" }, { "=<", "lessEqual" }, { ">", "greaterThan" },
            { ">=", "greaterEqual" }, { ":=:", "strongEqual" } };

    private Expressions() {
    }

    /** WSML text of a term or of an NFP / attribute value. */
    public static String wsml(Object t) {
        if (t instanceof IRI) {
            return "_\"" + t + "\"";
        }
        if (t instanceof Entity) {
            return wsml(((Entity) t).getIdentifier());
        }
        if (t instanceof DataValue) {
            Object v = ((DataValue) t).getValue();
            if (v instanceof String) {
                return "\"" + ((String) v).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            }
            if (v instanceof Boolean) {
                return "_boolean(\"" + v + "\")";
            }
            return v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString();
        }
        return String.valueOf(t);
    }

    static String join(Collection<?> items, String delim, boolean asTerms) {
        StringBuilder b = new StringBuilder();
        for (Iterator<?> i = items.iterator(); i.hasNext();) {
            Object o = i.next();
            b.append(asTerms ? wsml(o) : String.valueOf(o));
            if (i.hasNext()) {
                b.append(delim);
            }
        }
        return b.toString();
    }

    static class BinaryImpl implements Binary {
        private final String op;
        private LogicalExpression left;
        private LogicalExpression right;

        BinaryImpl(String op, LogicalExpression left, LogicalExpression right) {
            this.op = op;
            this.left = left;
            this.right = right;
        }

        public LogicalExpression getLeftOperand() {
            return left;
        }

        public LogicalExpression getRightOperand() {
            return right;
        }

        public List<LogicalExpression> listOperands() {
            return new ArrayList<LogicalExpression>(Arrays.asList(left, right));
        }

        public void setOperands(List<? extends LogicalExpression> operands) {
            if (operands.size() != 2) {
                throw new IllegalArgumentException(op + " takes two operands, not " + operands.size());
            }
            left = operands.get(0);
            right = operands.get(1);
        }

        /**
         * In wsmo4j, accept calls the visitor's own method for the expression's kind, such as
         * visitConjunction, and the visitor descends into the operands itself. This stub's visitor
         * has no such method, so accept walks both operands here and the visitor sees only atoms
         * and molecules.
         */
        public void accept(Visitor v) {
            left.accept(v);
            right.accept(v);
        }

        public String toString() {
            return "(" + left + " " + op + " " + right + ")";
        }
    }

    public static class ConjunctionImpl extends BinaryImpl implements Conjunction {
        public ConjunctionImpl(LogicalExpression left, LogicalExpression right) {
            super("and", left, right);
        }
    }

    public static class DisjunctionImpl extends BinaryImpl implements Disjunction {
        public DisjunctionImpl(LogicalExpression left, LogicalExpression right) {
            super("or", left, right);
        }
    }

    public static class ImplicationImpl extends BinaryImpl implements Implication {
        public ImplicationImpl(LogicalExpression left, LogicalExpression right) {
            super("implies", left, right);
        }
    }

    public static class InverseImplicationImpl extends BinaryImpl implements InverseImplication {
        public InverseImplicationImpl(LogicalExpression left, LogicalExpression right) {
            super("impliedBy", left, right);
        }
    }

    public static class EquivalenceImpl extends BinaryImpl implements Equivalence {
        public EquivalenceImpl(LogicalExpression left, LogicalExpression right) {
            super("equivalent", left, right);
        }
    }

    static class UnaryImpl implements Unary {
        final String op;
        LogicalExpression operand;

        UnaryImpl(String op, LogicalExpression operand) {
            this.op = op;
            this.operand = operand;
        }

        public LogicalExpression getOperand() {
            return operand;
        }

        public void setOperand(LogicalExpression operand) {
            this.operand = operand;
        }

        public List<LogicalExpression> listOperands() {
            List<LogicalExpression> l = new ArrayList<LogicalExpression>();
            l.add(operand);
            return l;
        }

        public void setOperands(List<? extends LogicalExpression> operands) {
            if (operands.size() != 1) {
                throw new IllegalArgumentException(op + " takes one operand, not " + operands.size());
            }
            operand = operands.get(0);
        }

        public void accept(Visitor v) {
            operand.accept(v);
        }

        public String toString() {
            return op + " " + operand;
        }
    }

    public static class NegationImpl extends UnaryImpl implements Negation {
        public NegationImpl(LogicalExpression operand) {
            super("neg", operand);
        }
    }

    public static class NegationAsFailureImpl extends UnaryImpl implements NegationAsFailure {
        public NegationAsFailureImpl(LogicalExpression operand) {
            super("naf", operand);
        }
    }

    static class QuantificationImpl extends UnaryImpl {
        private final Set<Variable> variables;

        QuantificationImpl(String op, Set<Variable> variables, LogicalExpression operand) {
            super(op, operand);
            this.variables = new LinkedHashSet<Variable>(variables);
        }

        public Set<Variable> listVariables() {
            return new LinkedHashSet<Variable>(variables);
        }

        public String toString() {
            return op + " {" + join(variables, ", ", false) + "} (" + operand + ")";
        }
    }

    public static class ExistentialQuantificationImpl extends QuantificationImpl
            implements ExistentialQuantification {
        public ExistentialQuantificationImpl(Set<Variable> variables, LogicalExpression operand) {
            super("exists", variables, operand);
        }
    }

    public static class UniversalQuantificationImpl extends QuantificationImpl
            implements UniversalQuantification {
        public UniversalQuantificationImpl(Set<Variable> variables, LogicalExpression operand) {
            super("forall", variables, operand);
        }
    }

    public static class AtomImpl implements Atom {
        private final Identifier id;
        private final List<Term> params;

        public AtomImpl(Identifier id, List<Term> params) {
            this.id = id;
            this.params = new ArrayList<Term>(params);
        }

        public Identifier getIdentifier() {
            return id;
        }

        public int getArity() {
            return params.size();
        }

        public Term getParameter(int i) {
            return params.get(i);
        }

        public List<Term> listParameters() {
            return new ArrayList<Term>(params);
        }

        public void accept(Visitor v) {
            v.visitAtom(this);
        }

        public String toString() {
            if (id instanceof IRI && ((IRI) id).getNamespace().equals(BUILTIN_NS) && params.size() == 2) {
                for (String[] c : COMPARISONS) {
                    if (c[1].equals(((IRI) id).getLocalName())) {
                        return wsml(params.get(0)) + " " + c[0] + " " + wsml(params.get(1));
                    }
                }
            }
            return wsml(id) + "(" + join(params, ", ", true) + ")";
        }
    }

    public static class MembershipMoleculeImpl implements MembershipMolecule {
        private final Term subject;
        private final Term concept;

        public MembershipMoleculeImpl(Term subject, Term concept) {
            this.subject = subject;
            this.concept = concept;
        }

        public Term getLeftParameter() {
            return subject;
        }

        public Term getRightParameter() {
            return concept;
        }

        public void accept(Visitor v) {
            v.visitMembershipMolecule(this);
        }

        public String toString() {
            return wsml(subject) + " memberOf " + wsml(concept);
        }
    }

    public static class AttributeValueMoleculeImpl implements AttributeValueMolecule {
        private final Term subject;
        private final Term attribute;
        private final Term value;

        public AttributeValueMoleculeImpl(Term subject, Term attribute, Term value) {
            this.subject = subject;
            this.attribute = attribute;
            this.value = value;
        }

        public Term getLeftParameter() {
            return subject;
        }

        public Term getAttribute() {
            return attribute;
        }

        public Term getRightParameter() {
            return value;
        }

        public void accept(Visitor v) {
            v.visitAttributeValueMolecule(this);
        }

        public String toString() {
            return wsml(subject) + "[" + wsml(attribute) + " hasValue " + wsml(value) + "]";
        }
    }

    public static class CompoundMoleculeImpl implements CompoundMolecule {
        private List<Molecule> parts;

        public CompoundMoleculeImpl(List<Molecule> parts) {
            this.parts = new ArrayList<Molecule>(parts);
        }

        public List<LogicalExpression> listOperands() {
            return new ArrayList<LogicalExpression>(parts);
        }

        public void setOperands(List<? extends LogicalExpression> operands) {
            List<Molecule> l = new ArrayList<Molecule>();
            for (LogicalExpression e : operands) {
                l.add((Molecule) e);
            }
            parts = l;
        }

        public List<Molecule> listAttributeConstraintMolecules() {
            return new ArrayList<Molecule>();
        }

        public List<Molecule> listAttributeInferenceMolecules() {
            return new ArrayList<Molecule>();
        }

        public List<AttributeValueMolecule> listAttributeValueMolecules() {
            List<AttributeValueMolecule> l = new ArrayList<AttributeValueMolecule>();
            for (Molecule m : parts) {
                if (m instanceof AttributeValueMolecule) {
                    l.add((AttributeValueMolecule) m);
                }
            }
            return l;
        }

        public List<MembershipMolecule> listMemberShipMolecules() {
            List<MembershipMolecule> l = new ArrayList<MembershipMolecule>();
            for (Molecule m : parts) {
                if (m instanceof MembershipMolecule) {
                    l.add((MembershipMolecule) m);
                }
            }
            return l;
        }

        public List<Molecule> listSubConceptMolecules() {
            return new ArrayList<Molecule>();
        }

        public void accept(Visitor v) {
            for (Molecule m : parts) {
                m.accept(v);
            }
        }

        /** "s[a hasValue v, ...] memberOf C" when the parts share one subject and have at most one
         *  membership, else their conjunction. */
        public String toString() {
            List<MembershipMolecule> members = listMemberShipMolecules();
            boolean compact = members.size() <= 1;
            for (Molecule m : parts) {
                compact &= m.getLeftParameter().equals(parts.get(0).getLeftParameter());
            }
            if (!compact) {
                return "(" + join(parts, " and ", false) + ")";
            }
            StringBuilder b = new StringBuilder(wsml(parts.get(0).getLeftParameter()));
            Map<Term, List<Term>> values = new LinkedHashMap<Term, List<Term>>();
            for (AttributeValueMolecule m : listAttributeValueMolecules()) {
                if (!values.containsKey(m.getAttribute())) {
                    values.put(m.getAttribute(), new ArrayList<Term>());
                }
                values.get(m.getAttribute()).add(m.getRightParameter());
            }
            String delim = "[";
            for (Map.Entry<Term, List<Term>> e : values.entrySet()) {
                List<Term> v = e.getValue();
                b.append(delim).append(wsml(e.getKey())).append(" hasValue ")
                        .append(v.size() == 1 ? wsml(v.get(0)) : "{" + join(v, ", ", true) + "}");
                delim = ", ";
            }
            b.append(values.isEmpty() ? "" : "]");
            if (!members.isEmpty()) {
                b.append(" memberOf ").append(wsml(members.get(0).getRightParameter()));
            }
            return b.toString();
        }
    }
}
