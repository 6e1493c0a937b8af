// Stand-in for wsmo4j's org.omwg.logicalexpression.MembershipMolecule: "?x memberOf C".
package org.omwg.logicalexpression;

public interface MembershipMolecule extends Molecule {
}
