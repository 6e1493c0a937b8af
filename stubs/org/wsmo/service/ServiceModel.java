// Stand-in for wsmo4j's implementations of org.wsmo.service: goals, web services and capabilities.
package org.wsmo.service;

import java.util.LinkedHashSet;
import java.util.Set;

import org.omwg.ontology.Axiom;
import org.omwg.ontology.Variable;
import org.wsmo.common.Identifier;
import org.wsmo.common.Model.TopEntityImpl;

public final class ServiceModel {
    private ServiceModel() {
    }

    /** What goals and web services share: one capability. */
    public static class ServiceDescriptionImpl extends TopEntityImpl {
        private Capability capability;

        ServiceDescriptionImpl(Identifier id) {
            super(id);
        }

        public Capability getCapability() {
            return capability;
        }

        public void setCapability(Capability capability) {
            this.capability = capability;
        }
    }

    public static class GoalImpl extends ServiceDescriptionImpl implements Goal {
        public GoalImpl(Identifier id) {
            super(id);
        }
    }

    public static class WebServiceImpl extends ServiceDescriptionImpl implements WebService {
        public WebServiceImpl(Identifier id) {
            super(id);
        }
    }

    public static class CapabilityImpl extends TopEntityImpl implements Capability {
        private final Set<Variable> sharedVariables = new LinkedHashSet<Variable>();
        private final Set<Axiom> preConditions = new LinkedHashSet<Axiom>();
        private final Set<Axiom> assumptions = new LinkedHashSet<Axiom>();
        private final Set<Axiom> postConditions = new LinkedHashSet<Axiom>();
        private final Set<Axiom> effects = new LinkedHashSet<Axiom>();

        public CapabilityImpl(Identifier id) {
            super(id);
        }

        /**
         * In this stub only the implementation class has this method, while wsmo4j's Capability
         * interface also declares addSharedVariable.
         */
        public void addSharedVariable(Variable v) {
            sharedVariables.add(v);
        }

        public Set<Variable> listSharedVariables() {
            return new LinkedHashSet<Variable>(sharedVariables);
        }

        public Set<Axiom> listPreConditions() {
            return new LinkedHashSet<Axiom>(preConditions);
        }

        public Set<Axiom> listAssumptions() {
            return new LinkedHashSet<Axiom>(assumptions);
        }

        public Set<Axiom> listPostConditions() {
            return new LinkedHashSet<Axiom>(postConditions);
        }

        public Set<Axiom> listEffects() {
            return new LinkedHashSet<Axiom>(effects);
        }

        public void addPreCondition(Axiom axiom) {
            preConditions.add(axiom);
        }

        public void addAssumption(Axiom axiom) {
            assumptions.add(axiom);
        }

        public void addPostCondition(Axiom axiom) {
            postConditions.add(axiom);
        }

        public void addEffect(Axiom axiom) {
            effects.add(axiom);
        }
    }
}
