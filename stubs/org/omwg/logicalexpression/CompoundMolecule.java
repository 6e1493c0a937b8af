// Stand-in for wsmo4j's org.omwg.logicalexpression.CompoundMolecule: "?x[a hasValue v, ...] memberOf C",
// whose operands are its simple molecules. The stand-in's WSML has no attribute constraint
// (ofType), inference (impliesType) or subConceptOf molecules in expressions, so those lists are empty.
package org.omwg.logicalexpression;

import java.util.List;

public interface CompoundMolecule extends CompoundExpression {
    List<Molecule> listAttributeConstraintMolecules();

    List<Molecule> listAttributeInferenceMolecules();

    List<AttributeValueMolecule> listAttributeValueMolecules();

    List<MembershipMolecule> listMemberShipMolecules();

    List<Molecule> listSubConceptMolecules();
}
