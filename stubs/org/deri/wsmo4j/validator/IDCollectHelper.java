// Stand-in for wsmo4j's org.deri.wsmo4j.validator.IDCollectHelper: a visitor that collects the IRIs
// a logical expression uses as concepts, instances and relations.
package org.deri.wsmo4j.validator;

import java.util.LinkedHashSet;
import java.util.Set;

import org.omwg.logicalexpression.Atom;
import org.omwg.logicalexpression.AttributeValueMolecule;
import org.omwg.logicalexpression.Expressions;
import org.omwg.logicalexpression.MembershipMolecule;
import org.omwg.logicalexpression.Visitor;
import org.omwg.logicalexpression.terms.Term;
import org.omwg.ontology.Variable;
import org.wsmo.common.IRI;

/**
 * Concepts: the IRIs after memberOf. Instances: IRI subjects of molecules and IRI attribute values.
 * Relations: predicates of atoms other than the built-in comparisons, and attributes of attribute
 * values; an attribute given a value is also a concrete relation, one given a variable an abstract one.
 */
public class IDCollectHelper implements Visitor {
    private final Set<IRI> conceptIds = new LinkedHashSet<IRI>();
    private final Set<IRI> instanceIds = new LinkedHashSet<IRI>();
    private final Set<IRI> relationIds = new LinkedHashSet<IRI>();
    private final Set<IRI> concreteRelations = new LinkedHashSet<IRI>();
    private final Set<IRI> abstractRelations = new LinkedHashSet<IRI>();

    private static void addIRI(Set<IRI> set, Term t) {
        if (t instanceof IRI) {
            set.add((IRI) t);
        }
    }

    public void visitAtom(Atom expr) {
        if (expr.getIdentifier() instanceof IRI
                && !((IRI) expr.getIdentifier()).getNamespace().equals(Expressions.BUILTIN_NS)) {
            relationIds.add((IRI) expr.getIdentifier());
        }
    }

    public void visitMembershipMolecule(MembershipMolecule expr) {
        addIRI(instanceIds, expr.getLeftParameter());
        addIRI(conceptIds, expr.getRightParameter());
    }

    public void visitAttributeValueMolecule(AttributeValueMolecule expr) {
        addIRI(instanceIds, expr.getLeftParameter());
        addIRI(instanceIds, expr.getRightParameter());
        addIRI(relationIds, expr.getAttribute());
        addIRI(expr.getRightParameter() instanceof Variable ? abstractRelations : concreteRelations,
                expr.getAttribute());
    }

    public Set<IRI> getConceptIds() {
        return conceptIds;
    }

    public Set<IRI> getInstanceIds() {
        return instanceIds;
    }

    public Set<IRI> getRelationIds() {
        return relationIds;
    }

    public Set<IRI> getIdConcreteRelations() {
        return concreteRelations;
    }

    public Set<IRI> getIdAbstractRelations() {
        return abstractRelations;
    }
}
