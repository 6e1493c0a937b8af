/*
 * Finds services for a WSML goal text. It first asks the SAM instance for matches. When there are
 * none, it parses the goal, splits its capability axioms into two new goals by their "relation"
 * non-functional property, prunes namespaces and ontologies the new goals no longer use,
 * serializes both and recurses on each. Matches from every level of the recursion are appended to
 * one list held by the instance, so results accumulate across calls. decompose and isAtomic share
 * currentRelation: decompose resets it and isAtomic sets it. Each new goal gets a namespace built
 * from the current time and a static counter.
 */
package org.aldaza.iit.scf;

import com.atos.integrationframework.exception.IFException;
import com.ontotext.wsmo4j.parser.wsml.ParserImpl;

import hu.miraria.dsd.wsml.SAM;
import hu.miraria.dsd.wsml.SAMException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.aldaza.integrationframework.components.SAM.ServiceMatch;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.ontology.Axiom;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.Value;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;
import org.wsmo.common.Namespace;
import org.wsmo.common.TopEntity;
import org.wsmo.common.exception.InvalidModelException;
import org.wsmo.common.exception.SynchronisationException;
import org.wsmo.factory.Factory;
import org.wsmo.factory.WsmoFactory;
import org.wsmo.service.Capability;
import org.wsmo.service.Goal;
import org.wsmo.wsml.Parser;
import org.wsmo.wsml.ParserException;
import org.wsmo.wsml.Serializer;

public class RuntimeComposer {
	protected static final Logger	log4j = Logger.getLogger(RuntimeComposer.class);
	
	WsmoFactory wsmoFactory;
    
    WsmoFactory wsmoFactory2;	
	
	private SAM samInstance;

	/**
	 * Each entry is one array of matches that SAM returned for a goal or sub-goal, in the order
	 * found. Entries from all findServices calls on this instance accumulate here.
	 */
	private ArrayList<ServiceMatch[]> servicesAndAlternatives;//should be two dimensional
	
	public ServiceMatch[][] getServicesAndAlternatives() {
		// ArrayList.toArray fills the passed array when it is large enough, so an empty list
		// yields a one-element array holding null rather than an empty array. With n entries the
		// result has exactly n rows.
		return servicesAndAlternatives.toArray(new ServiceMatch[1][1]);
	}

	
	public RuntimeComposer() throws SAMException, IOException, IFException{
    	//init SAM
    	wsmoFactory = Factory.createWsmoFactory(null);
    	wsmoFactory2 = Factory.createWsmoFactory(null);
	    samInstance = SAM.getInstance();
	    servicesAndAlternatives = new ArrayList();
	}
    
	/**
	 * findServices re-parses this WSML text when it recurses and hands it to SAM.
	 */
	private String GoalToString(Goal goal) {
		Serializer wsmlSerializer = Factory.createSerializer(null);
	    StringBuffer buffer = new StringBuffer();
	    wsmlSerializer.serialize(new TopEntity[]{goal}, buffer);
	    return buffer.toString();
	}
	
    /**
     * Shared by all instances and incremented for every namespace created, so two goals made
     * within the same second still get distinct namespaces.
     */
    private static  int NEW_GOAL_SUFFIX = 1;
    
    protected String getIriPrefix()
    {
    	String prefix = getRepositoryUrl();
    	
    	// Falls back to the default goal namespace when the repository URL is null or empty.
    	if(prefix == null || prefix.length() == 0)
    	{
    		prefix = DEFAULT_GOAL_NAMESPACE;
    	}
    	
    	return prefix;
    }
    
	public static String getRepositoryUrl() 
	{
		return "http://repository.example/dswsr/services/DSWSRWebService";
	}	    
	
	
    private static String getUniqueNamespacePart()
    {
    	Calendar c = Calendar.getInstance();
    	// Calendar.MONTH counts from zero, hence the +1: March is 2 and is written as 03.
    	Object[] timeElements = new Object[] {
    			new Integer(c.get(Calendar.YEAR)), 
    			new Integer(c.get(Calendar.MONTH)+1),
    			new Integer(c.get(Calendar.DAY_OF_MONTH)),
    			new Integer(c.get(Calendar.HOUR_OF_DAY)),
    			new Integer(c.get(Calendar.MINUTE)),
    			new Integer(c.get(Calendar.SECOND)),
    			new Integer(NEW_GOAL_SUFFIX++)
    	};

    	// The pattern gives a four-digit year with two-digit month and day, an underscore,
    	// two-digit hour, minute and second, another underscore, then the counter padded to at
    	// least two digits. A counter of 7 gives "07" and 123 gives "123".
    	return String.format("%04d%02d%02d_%02d%02d%02d_%02d", timeElements);
    }
    
    private Namespace createUniqueNamespace()
    {
    	String prefix = getIriPrefix();
    	// The namespace IRI is the prefix, a slash, the unique part and a trailing '#'.
    	String s = prefix + "/" + getUniqueNamespacePart() + "#";
    	return wsmoFactory.createNamespace("", wsmoFactory.createIRI(s));
    }

	public static final String DEFAULT_GOAL_NAMESPACE = "http://goals.example/goals";
    
    
   /**
    * Builds an empty goal in a fresh unique namespace, with "Goal" and "Capability" identifiers
    * under it and an empty capability. It then copies over the user goal's namespaces and imported
    * ontologies. Capability axioms are not copied; decompose adds them. Each call consumes one
    * counter value.
    */
   private Goal createGoal(Goal userGoal)
   {
	    Namespace defaultNs = createUniqueNamespace();
	    IRI iri = wsmoFactory.createIRI(defaultNs, "Goal");
	    Goal goal = wsmoFactory.createGoal(iri);
	    goal.setDefaultNamespace(defaultNs);
	    IRI capIri = wsmoFactory.createIRI(defaultNs, "Capability");
	    Capability capability = wsmoFactory.createCapability(capIri);
	    capability.setDefaultNamespace(defaultNs);
	    goal.setCapability(capability);
	    	    
	    Iterator i = userGoal.listNamespaces().iterator();
	    while(i.hasNext())
	    {
	    	Namespace ns = (Namespace)i.next();
	    	goal.addNamespace(ns);
	    }
	    
	    Set list = userGoal.listOntologies();
	    if (list.size() > 0)
	    {
	    	Iterator iter = list.iterator();
		    while(iter.hasNext())
		    {
		    	Ontology ontology = (Ontology)iter.next();
		    	goal.addOntology(ontology);
		    }
	    }
		
		return goal;
  }
  
  
  /**
   * Removes imported ontologies that the collector finds no reference to in the goal's capability.
   * Candidates are gathered first and removed in a second pass, so the set being iterated is not
   * changed mid-iteration.
   */
  public void optimizeOntologies(Goal goal)
  {
	  UsedOntologiesCollector usedOntologiesCollector = new UsedOntologiesCollector(goal);
	  ArrayList<Ontology> removedOntologies = new ArrayList();
	  
	  Set list = goal.listOntologies();
	  if (list.size() > 0)
	  {
		   Iterator iter = list.iterator();
		   while(iter.hasNext())
		   {
			   Ontology ontology = (Ontology)iter.next();
			   if(!usedOntologiesCollector.existsOntology(ontology))
			   {
				   removedOntologies.add(ontology);   
			   }
		   }
	  }
		
	  if (removedOntologies.size() > 0)
	  {
		 Iterator iter = removedOntologies.iterator();
		 while(iter.hasNext())
		 {
			 Ontology ontology = (Ontology)iter.next();
			 goal.removeOntology(ontology);
		 }
	  }
  }
  
  /**
   * Uses the same two-pass pruning as optimizeOntologies, applied to the goal's declared
   * namespaces.
   */
  public void optimizeNamespaces(Goal goal)
  {
	  UsedOntologiesCollector usedOntologiesCollector = new UsedOntologiesCollector(goal);
	  ArrayList<Namespace> removedNamespace = new ArrayList();
	  
	  Iterator i = goal.listNamespaces().iterator();
	  while(i.hasNext())
	  {
		  Namespace namespace = (Namespace)i.next();
		  if(!usedOntologiesCollector.existsNamespace(namespace))
		  {
			  removedNamespace.add(namespace);
		  }
	  }
	  
	  if (removedNamespace.size() > 0)
	  {
		   Iterator iter = removedNamespace.iterator();
		   while(iter.hasNext())
		   {
			   Namespace namespace = (Namespace)iter.next();
			   goal.removeNamespace(namespace);
		   }
	  }
  }
  
  /**
   * Returns every match recorded on this instance so far, not just the matches for this goal. A
   * direct SAM match ends the search at this level. Otherwise the goal is split and each half is
   * searched recursively, and the recursive calls add to the shared list. A goal that cannot be
   * split throws GoalExecutorException, which propagates out through all levels. Parse or model
   * errors return null.
   */
  public ServiceMatch[][] findServices(String sessionId, String goal) 
                                             throws GoalExecutorException, 
                                                    UnsupportedEncodingException, 
                                                    FileNotFoundException, 
                                                    IOException, SAMException, 
                                                    IllegalAccessException, 
                                                    ParserException, 
                                                    InvalidModelException {

		 log4j.debug("Findservices: "+sessionId);
		 ServiceMatch[] serviceMatches =  samInstance.match(sessionId, goal);
		 if(serviceMatches!=null)
		 {
			 servicesAndAlternatives.add(serviceMatches);
			 return getServicesAndAlternatives();
		 }
		 
		 // no direct match: split the goal into two sub-goals and search for each of them
		 Parser parser = new ParserImpl(new HashMap());
		 TopEntity[] tes;
		 try {
			tes = parser.parse(new StringBuffer(goal));
			 for (int j=0; j<tes.length; j++)
			 {
			     if (tes[j] instanceof org.wsmo.service.Goal)
			     {
			    	 Goal userGoal = (org.wsmo.service.Goal)tes[j];
			    	 System.out.println("STARTED " + userGoal);
			    	 
			    	 Goal goal2 = createGoal(userGoal);
			    	 Goal goal1 = decompose(userGoal, goal2);
			    	 
			    	 // No axiom had a usable relation NFP, or all had the same one, so nothing could
			    	 // be split off and the recursion stops here.
			    	 Capability rest = goal2.getCapability();
			    	 if(goal1 == null || rest.listPreConditions().size() + rest.listPostConditions().size()
			    			 + rest.listEffects().size() + rest.listAssumptions().size() == 0)
			    	 {
			    		 throw new GoalExecutorException();			    		 
			    	 }
		    	 
			    	 // Both sub-goals start with every namespace and ontology that createGoal
			    	 // copied from the user goal, so pruning drops the ones their own axioms do
			    	 // not reference.
			    	 optimizeOntologies(goal1);
			    	 optimizeOntologies(goal2);

			    	 optimizeNamespaces(goal1);
			    	 optimizeNamespaces(goal2);
			    	 
			    	 System.out.println("--------------------------- GOAL 1 ------------------------");
			    	 System.out.println(GoalToString(goal1));
			    	 System.out.println("--------------------------- GOAL 1 ------------------------");
			    	 System.out.println("--------------------------- GOAL 2 ------------------------");
			    	 System.out.println(GoalToString(goal2));
			    	 System.out.println("--------------------------- GOAL 2 ------------------------");
			    	 
			    	 // The returned arrays are discarded, including a null from a failing parse.
			    	 // Matches reach the caller through servicesAndAlternatives, with goal1's
			    	 // before goal2's.
			    	 findServices(sessionId, GoalToString(goal1));
			    	 findServices(sessionId, GoalToString(goal2));
			    	 
			    	 System.out.println("FINISHED " + userGoal);
			      } 
			 }
		} catch (ParserException e) {
			 // Matches already recorded stay in the list, but this call returns null.
			 e.printStackTrace();
			 return null;
		} catch (InvalidModelException e) {
		   e.printStackTrace();
		   return null;
		}

        // This line is also reached when the parsed text holds no goal entity. In that case only
        // earlier matches come back, or the one-element array holding null.
        return getServicesAndAlternatives();
  }
  
  /**
   * Recreates the axiom under the goal's default namespace, keeping its local name, definitions
   * and NFP values. An unnamed axiom keeps its anonymous identifier.
   */
  private Axiom importAxiom(Goal goal, Axiom axiom)
  {
	  Namespace defaultNs = goal.getDefaultNamespace();
	  Identifier previousId = axiom.getIdentifier(); 
	  // Only IRI identifiers are rebuilt in the new namespace. Any other identifier object is
	  // reused as is.
	  Identifier iri = previousId instanceof IRI ? wsmoFactory.createIRI(defaultNs, ((IRI)previousId).getLocalName()) : previousId;
	  Axiom resultAxiom = wsmoFactory.createAxiom(iri);
	  
	  Set list = axiom.listDefinitions();
	  if (list.size() > 0)
	  {
		  Iterator iter = list.iterator();
		  while(iter.hasNext())
		  {
			  LogicalExpression expression = (LogicalExpression)iter.next();
			  resultAxiom.addDefinition(expression);
		  }
	  }
	  
	  Map map = axiom.listNFPValues();
	  Iterator i = map.entrySet().iterator();
	  while(i.hasNext())
	  {
		  Map.Entry entry = (Map.Entry)i.next();
		  Set dataValues = (Set)entry.getValue();
		  Iterator j = dataValues.iterator();
	      while(j.hasNext())
	      {
	    	  try {
				Object obj = j.next();
				
				// Each NFP value is copied as a Value or an Identifier; values of any other type
				// are skipped.
				if(obj instanceof Value)
				{
					resultAxiom.addNFPValue((IRI)entry.getKey(), (Value)obj);
				}
				else if(obj instanceof Identifier)
				{
					resultAxiom.addNFPValue((IRI)entry.getKey(), (Identifier)obj);	
				}				
				
			} catch (SynchronisationException e) {
				e.printStackTrace();
			} catch (InvalidModelException e) {
				e.printStackTrace();
			}
	    	  
	      }
	  }
	  
	  return resultAxiom;
  }

  /**
   * The target goal needs a capability, which createGoal provides. The axiom is first copied into
   * that goal's namespace.
   */
  private void importPreCondition(Goal goal, Axiom precondition) throws SynchronisationException, InvalidModelException
  {
	  goal.getCapability().addPreCondition(importAxiom(goal, precondition));
  }
  
  private void importPostCondition(Goal goal, Axiom postcondition) throws SynchronisationException, InvalidModelException
  {
	  goal.getCapability().addPostCondition(importAxiom(goal, postcondition));
  }
  
  private void importEffect(Goal goal, Axiom effect) throws SynchronisationException, InvalidModelException
  {
	  goal.getCapability().addEffect(importAxiom(goal, effect));
  }
  
  private void importAssumption(Goal goal, Axiom assumption) throws SynchronisationException, InvalidModelException
  {
	  goal.getCapability().addAssumption(importAxiom(goal, assumption));
  }

  /**
   * Splits every pre-condition, post-condition, effect and assumption of the user goal. An axiom
   * isAtomic accepts goes into goal1, which is created on first need; every other axiom goes into
   * goal2. Resetting currentRelation lets each decomposition adopt the relation of the first axiom
   * that has one, and pre-conditions are examined first. Example: axioms iterated with relations
   * A, B, none and A send the first and fourth to goal1 and the other two to goal2. Returns null
   * when no axiom qualifies.
   */
  private Goal decompose(Goal userGoal, Goal goal2) throws SynchronisationException, InvalidModelException
  {
	  Goal goal1 = null;
	  currentRelation = null;
	  Capability capability = userGoal.getCapability();
	  
	  Set list = capability.listPreConditions();
	  if (list.size() > 0)
	  {
		 Iterator iter = list.iterator();
		 while(iter.hasNext())
		 {
			 Axiom precondition = (Axiom)iter.next();
			 if(isAtomic(precondition))
			 {
				 if(goal1 == null)
				 {
					 goal1 = createGoal(userGoal);
				 }
				 importPreCondition(goal1, precondition);    
				 System.out.println("Added to Goal1");
			 }
			 else
			 {
				 importPreCondition(goal2, precondition);    
				 System.out.println("Added to Goal2");
			 }
		 }
	  }
	  
	  list = capability.listPostConditions();
	  if (list.size() > 0)
	  {
		 Iterator iter = list.iterator();
		 while(iter.hasNext())
		 {
			 Axiom postcondition = (Axiom)iter.next();
			 if(isAtomic(postcondition))
			 {
				 if(goal1 == null)
				 {
					 goal1 = createGoal(userGoal);
				 }
				 importPostCondition(goal1, postcondition);                 
				 System.out.println("Added to Goal1");
			 }
			 else
			 {
				 importPostCondition(goal2, postcondition);                 
				 System.out.println("Added to Goal2");
			 }
		 }
	  }
	  
	  list = capability.listEffects();
	  if (list.size() > 0)
	  {
		 Iterator iter = list.iterator();
		 while(iter.hasNext())
		 {
			 Axiom effect = (Axiom)iter.next();
			 if(isAtomic(effect))
			 {
				 if(goal1 == null)
				 {
					 goal1 = createGoal(userGoal);
				 }
				 importEffect(goal1, effect);                 
				 System.out.println("Added to Goal1");
			 }
			 else
			 {
				 importEffect(goal2, effect);                 
				 System.out.println("Added to Goal2");
			 }
		 }
	  }
	  
	  list = capability.listAssumptions();
	  if (list.size() > 0)
	  {
		 Iterator iter = list.iterator();
		 while(iter.hasNext())
		 {
			 Axiom assumption = (Axiom)iter.next();
			 if(isAtomic(assumption))
			 {
				 if(goal1 == null)
				 {
					 goal1 = createGoal(userGoal);
				 }
				 importAssumption(goal1, assumption);                 
				 System.out.println("Added to Goal1");
			 }
			 else
			 {
				 importAssumption(goal2, assumption);                 
				 System.out.println("Added to Goal2");
			 }
		 }
	  }
  	
	  return goal1;
  }

  	/**
  	 * Holds the relation value for the current decomposition. It is null until isAtomic sees the
  	 * first relation value.
  	 */
  	private String  currentRelation = null;
  
	// an axiom is atomic if its "relation" NFP matches the first relation seen during decomposition
	private boolean isAtomic(Axiom axiom)
	{
		Map map = axiom.listNFPValues();
		if (map.size() > 0)
			{
			Iterator iterNFP = map.entrySet().iterator();
			while(iterNFP.hasNext())
			{
				Map.Entry en = (Map.Entry)iterNFP.next();
			
				IRI key = (IRI)en.getKey();
				// NFP keys are matched on local name only, ignoring case, so a "relation" property
				// from any namespace counts.
				if(!key.getLocalName().equalsIgnoreCase("relation"))
				{
					continue;
				}
			    
				 Set vals = (Set)en.getValue();											
				 
				 if(vals.size() > 0)
				 {
					 Iterator iterVals = vals.iterator();
					 while(iterVals.hasNext())
					 {
						 Object obj = iterVals.next();
						 System.out.println("FINDED relation = " + obj.toString());
						 // Values are compared by toString, ignoring case. equalsIgnoreCase(null)
						 // is false, so while currentRelation is null the first value falls
						 // through to the next branch and becomes the current relation.
						 if(obj.toString().equalsIgnoreCase(currentRelation))
						 {
							 return true;
						 }
						 else if(currentRelation == null)
						 {
							 currentRelation = obj.toString();
							 return true;
						 }
					 }
				 }
			 }
		 }
		// An axiom with no relation NFP, or with only other relation values, is not atomic and
		// goes to goal2.
		return false;
	}
}
