// Stand-in for wsmo4j's org.wsmo.service.Capability: shared variables and the four condition sets.
package org.wsmo.service;

import java.util.Set;

import org.omwg.ontology.Axiom;
import org.omwg.ontology.Variable;
import org.wsmo.common.TopEntity;

/** Every list method returns a copy, in the order the elements were added. */
public interface Capability extends TopEntity {
    Set<Variable> listSharedVariables();

    Set<Axiom> listPreConditions();

    Set<Axiom> listAssumptions();

    Set<Axiom> listPostConditions();

    Set<Axiom> listEffects();

    void addPreCondition(Axiom axiom);

    void addAssumption(Axiom axiom);

    void addPostCondition(Axiom axiom);

    void addEffect(Axiom axiom);
}
