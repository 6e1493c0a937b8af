/*
 * Walks a goal's capability once, at construction, and records the IRIs it refers to. These are
 * the identifiers and NFP keys and values of the capability and its axioms, plus the concept,
 * instance, relation and atom-argument IRIs inside each axiom definition. They go into two
 * insertion-ordered sets, one for ontologies and one for namespaces. existsOntology and
 * existsNamespace then report whether a given ontology or namespace is referenced, comparing
 * strings with trailing '#' and '/' removed. RuntimeComposer uses these answers to prune goals.
 */
package org.aldaza.iit.scf;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.deri.wsmo4j.validator.IDCollectHelper;
import org.omwg.logicalexpression.Atom;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.logicalexpression.terms.Term;
import org.omwg.ontology.Axiom;
import org.omwg.ontology.Instance;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.OntologyElement;
import org.wsmo.common.Entity;
import org.wsmo.common.IRI;
import org.wsmo.common.Namespace;
import org.wsmo.service.Capability;
import org.wsmo.service.Goal;

public class UsedOntologiesCollector
{
	private Set <IRI>usedOntologies = new LinkedHashSet<IRI>();
	private Set <IRI>usedNamespaces = new LinkedHashSet<IRI>();
			
	public UsedOntologiesCollector(Goal goal)
	{
		searchCapability(goal.getCapability());
	}

	private void searchCapability(Capability capability) {
		// With no capability both sets stay empty, so every later existsOntology and
		// existsNamespace call returns false.
		if(capability == null) return;
		
		searchIdAndNFPs(capability);
		searchAxiomSet(capability.listPreConditions());
		searchAxiomSet(capability.listAssumptions());
		searchAxiomSet(capability.listPostConditions());
		searchAxiomSet(capability.listEffects());
	}

	/**
	 * Records the entity's own IRI and every NFP key. An IRI value is recorded as a namespace, and
	 * an Instance value also contributes its identifier IRI.
	 */
	private void searchIdAndNFPs(Entity entity) {
		if (entity.getIdentifier() instanceof IRI) {
			addUsedNamespace( (IRI) entity.getIdentifier());
		}
		for (Object nfpKey : entity.listNFPValues().keySet()) {
			IRI nfpIri = (IRI) nfpKey;
			addUsedNamespace(nfpIri);
			for (Object nfpValue : entity.listNFPValues(nfpIri)) {
				if (nfpValue instanceof Instance) {
					Instance instance = (Instance) nfpValue;
					addUsedOntology(instance);
					if (instance.getIdentifier() instanceof IRI) {
						addUsedNamespace( (IRI) instance.getIdentifier());
					}
				}
				else if (nfpValue instanceof IRI) {
					addUsedNamespace( (IRI) nfpValue);					
				}
				//TODO: Add some code for checking for data values			
			}
		}
	}
	
	/**
	 * Stores the full IRI; existsNamespace later compares only its namespace part.
	 */
	protected void addUsedNamespace(IRI iri)
	{
		usedNamespaces.add(iri);
	}
	
	private void addUsedOntology(OntologyElement element) {
		if (element==null || !(element.getIdentifier() instanceof IRI) ) {
			return;
		}
		IRI iri = (IRI) element.getIdentifier();
		usedNamespaces.add(iri);
	}
	
	/**
	 * Stores the full IRI; existsOntology later compares only its namespace part, with trailing
	 * delimiters removed.
	 */
	private void addUsedOntology(IRI iri) {
		usedOntologies.add(iri);
	}


	/**
	 * A null set is ignored. Each axiom contributes its identifier, its NFPs and every definition.
	 */
	private void searchAxiomSet(Set axioms) {
		if (axioms==null) { return;}
		for (Object axiomObj : axioms) {
			Axiom axiom = (Axiom) axiomObj;
            searchIdAndNFPs(axiom);
			for (Object definition : axiom.listDefinitions()) {
				searchLE( (LogicalExpression) definition);
			}
		}
	}

    /**
     * Adds to the helper's collection of concept, instance and relation ids by also recording each
     * IRI argument of every atom as a used namespace. Calling super first keeps the helper's own
     * collection.
     */
    class LEScanner extends IDCollectHelper
    {
    	public void visitAtom(Atom expr)
    	{
    		super.visitAtom(expr);
    		int count = expr.getArity();
    		for(int i = 0; i < count; i++)
    		{
    			Term term = expr.getParameter(i);
    			if(term instanceof IRI)
    			{
    				addUsedNamespace((IRI)term);    				
    			}
    		}
    	}
    }

	/**
	 * Concept and instance IRIs are recorded in both sets. Relation IRIs reach usedOntologies
	 * either directly or through guessOntologyFromAttributeId, and are also recorded as
	 * namespaces. Identifiers that are not IRIs are skipped.
	 */
	void searchLE(LogicalExpression le) {
		if (le == null) {return;}

		IDCollectHelper leVisitor = new LEScanner();
		
		le.accept(leVisitor);
		for (Object o : leVisitor.getConceptIds()) {
			if (o instanceof IRI) {
				IRI iri = (IRI) o;
		        addUsedOntology(iri);
		        addUsedNamespace(iri);
			}
		}
		
		for (Object o : leVisitor.getInstanceIds()) {
			if (o instanceof IRI) {
				IRI iri = (IRI) o;
		        addUsedOntology(iri);
		        addUsedNamespace(iri);
			}
		}
		
		for (Object o : leVisitor.getRelationIds()) {
			if (o instanceof IRI) {
				IRI iri = (IRI) o;
				if (leVisitor.getIdConcreteRelations().contains(o)
		                    || leVisitor.getIdAbstractRelations().contains(o)) {
		                // The relation is only used in a way like (?x[attr hasValue ?
		                // y]) or (?x memberOf ?y)
		                // Therefore only one parameter is in the logical variables so it's 
		                // hard to decide which ontology is used.
						guessOntologyFromAttributeId(iri);
		
		            } else {
				addUsedOntology(iri);
		            }
		        addUsedNamespace(iri);
		            }	
				}
	
	}

	private void guessOntologyFromAttributeId(IRI iri) {
		
//		TODO: Add code here to detect possible attribute IRIs
		addUsedOntology(iri);

	}
	
	/**
	 * Example: a used IRI whose namespace is "O#" matches an ontology whose identifier's namespace
	 * plus local name spell "O". Returns false for a null ontology, a non-IRI identifier or an
	 * empty set.
	 */
	public boolean existsOntology(Ontology ontology)
	{
		if (ontology != null && ontology.getIdentifier() instanceof IRI)
		{
			IRI iri = (IRI) ontology.getIdentifier();
			
			String ontologyNamespace = iri.getNamespace() + iri.getLocalName();
			
			if(usedOntologies.size() > 0)
			{
				Iterator iter = usedOntologies.iterator();
				while(iter.hasNext())
				{
					IRI usedIRI = (IRI)iter.next();
					if(deleteTrailingDelimiter(usedIRI.getNamespace()).equals(ontologyNamespace))
					{
						return true;
					}
				}
			}
		}

		return false;	
	}
	
	 /**
	  * Strips any run of trailing '#' and '/' characters: "abc#/" becomes "abc", "#" becomes the
	  * empty string, and null stays null.
	  */
	 public static String deleteTrailingDelimiter(String identifier) {
         if(identifier==null) return null;
         String result = identifier;
         while(result.endsWith("#") || result.endsWith("/")){
                 result = result.substring(0, result.length()-1);
         }
         return result;
 }
	
	/**
	 * Matches when the namespace's IRI text equals the namespace part of some used IRI, both with
	 * trailing delimiters stripped, so "N#" and "N/" count as the same namespace.
	 */
	public boolean existsNamespace(Namespace namespace)
	{
		if (namespace == null)
		{
			return false;
		}
		
		 IRI iri = namespace.getIRI();
		 String strNamespace = deleteTrailingDelimiter(iri.toString());
		 
		 if(usedNamespaces.size() > 0)
		 {
			 Iterator iter = usedNamespaces.iterator();
			 while(iter.hasNext())
			 {
				 IRI usedIRI = (IRI)iter.next();
				 String s2 = deleteTrailingDelimiter(usedIRI.getNamespace());
				 if(s2.equals(strNamespace))
				 {	 
					 return true;
				 }
			 }
		 }
		 
		 return false;
	}
}
