// Stand-in for wsmo4j's visitor of logical expressions, reduced to the atomic expressions; compound
// expressions pass the visitor on to their operands.
package org.omwg.logicalexpression;

public interface Visitor {
    void visitAtom(Atom expr);

    void visitMembershipMolecule(MembershipMolecule expr);

    void visitAttributeValueMolecule(AttributeValueMolecule expr);
}
