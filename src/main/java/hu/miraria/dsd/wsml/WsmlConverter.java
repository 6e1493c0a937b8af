package hu.miraria.dsd.wsml;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.aldaza.integrationframework.components.SAM.AttributeObj;
import org.aldaza.integrationframework.components.SAM.ExecutionContext;
import org.aldaza.integrationframework.components.SAM.InstanceObj;
import org.omwg.logicalexpression.Atom;
import org.omwg.logicalexpression.AtomicExpression;
import org.omwg.logicalexpression.AttributeValueMolecule;
import org.omwg.logicalexpression.CompoundExpression;
import org.omwg.logicalexpression.CompoundMolecule;
import org.omwg.logicalexpression.Conjunction;
import org.omwg.logicalexpression.Disjunction;
import org.omwg.logicalexpression.Equivalence;
import org.omwg.logicalexpression.ExistentialQuantification;
import org.omwg.logicalexpression.Implication;
import org.omwg.logicalexpression.InverseImplication;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.logicalexpression.MembershipMolecule;
import org.omwg.logicalexpression.Molecule;
import org.omwg.logicalexpression.Negation;
import org.omwg.logicalexpression.NegationAsFailure;
import org.omwg.logicalexpression.Unary;
import org.omwg.logicalexpression.UniversalQuantification;
import org.omwg.logicalexpression.terms.Term;
import org.omwg.ontology.Attribute;
import org.omwg.ontology.Axiom;
import org.omwg.ontology.Concept;
import org.omwg.ontology.DataValue;
import org.omwg.ontology.Instance;
import org.omwg.ontology.Ontology;
import org.omwg.ontology.Value;
import org.omwg.ontology.Variable;
import org.wsmo.common.IRI;
import org.wsmo.common.Identifier;
import org.wsmo.common.TopEntity;
import org.wsmo.common.exception.InvalidModelException;
import org.wsmo.factory.Factory;
import org.wsmo.factory.LogicalExpressionFactory;
import org.wsmo.factory.WsmoFactory;
import org.wsmo.service.Capability;
import org.wsmo.service.Goal;
import org.wsmo.service.WebService;
import org.wsmo.wsml.Parser;
import org.wsmo.wsml.ParserException;

/**
 * Holds the factories and parser plus mutable per-conversion fields; methods read and write those
 * fields, so the result of one call can depend on state left by an earlier call on the same
 * instance, and concurrent calls on one instance share it.
 */
public class WsmlConverter {
	static protected final Logger log4j = Logger.getLogger( WsmlConverter.class );

	/**
	 * Factory used by every rewriting step to build new conjunctions, disjunctions, negations and
	 * quantifications; it is replaced on each getNewParser call.
	 */
	protected LogicalExpressionFactory leFactory;
	/**
	 * Set by getNewParser and reset to null after each parse in parseLE and parseLEFile, so it is
	 * only non-null between those two steps.
	 */
	protected Parser parser;
	/**
	 * Used by getInputTemplates to create the IRI that is looked up in a parsed ontology.
	 */
	protected WsmoFactory factory;
	
	/**
	 * Shared variables of the capability being converted; toClause checks each Variable against
	 * this set to choose the S_ prefix instead of the numbered V prefix.
	 */
	private Set sharedVariables;
	/**
	 * Clause names of variables that occur as the value of an attribute molecule; parseCapability
	 * subtracts them from allVars to find root variables.
	 */
	private Set<String> nonRootVars;
	/**
	 * Maps a variable clause name to the constant it is equated with by an equal atom, e.g. V1_d
	 * to 5; reworkClauseSet substitutes these, and parseCapability removes them from the root
	 * variables.
	 */
	private Map<String, String> constants;
	/**
	 * Every variable clause name produced by toClause(Term) during the current capability.
	 */
	private Set<String> allVars;
	/**
	 * Type literals that mention a root variable, built at the end of parseCapability and stored
	 * there as its single required clause.
	 */
	private Set<String> requiredClauses;
	/**
	 * Incremented once per non-null merged condition in makeClauseSet and never reset, so
	 * variables from different conditions, and from later capabilities converted with this
	 * instance, get different V prefixes such as V1_x and V2_x.
	 */
	private int uniqueNumber = 0;
	
	/**
	 * Builds the factories at construction, so leFactory is ready for the rewriting methods even
	 * before any parse.
	 */
	public WsmlConverter() {
		getNewParser();
	}
	
	/**
	 * Creates a fresh logical-expression factory with an explicit provider class, a WSMO factory
	 * and a parser with no parameters, assigns all three to the fields and returns the parser;
	 * every parse method calls it first.
	 */
	protected Parser getNewParser() {
        HashMap createParams = new HashMap();
        createParams.put("provider", "org.deri.wsmo4j.factory.LogicalExpressionFactoryImpl");
        leFactory = Factory.createLogicalExpressionFactory(createParams);
        factory = Factory.createWsmoFactory(null);
		
	    //holds the parameters for creating a Parser
	    createParams = new HashMap();
        //Create a Parser
        parser = Factory.createParser(createParams);
        return parser;
	}
	
	/**
	 * Parses a WSML file with a new parser; the reader is closed in the finally block even when
	 * parsing throws, and the parser field is cleared afterwards.
	 */
	public TopEntity[] parseLEFile( String file ) throws FileNotFoundException,IOException,ParserException,InvalidModelException {
		Parser myParser = getNewParser();
        FileReader fReader = new FileReader(file);
        TopEntity[] topEnts;
        try {
            topEnts = myParser.parse(fReader);
        } finally {
            fReader.close();
        }
        parser = null;
        return topEnts;
	}
	
	/**
	 * Parses WSML text and returns all top entities; every caller in this class takes element 0
	 * and casts it to the entity kind it expects.
	 */
	public TopEntity[] parseLE( String wsml ) throws ParserException,InvalidModelException {
		getNewParser();
        TopEntity[] topEnts = parser.parse(new StringBuffer(wsml));
        parser = null;
        return topEnts;
	}
	
	
    /**
     * Returns the capability of a web service or goal, and null for any other top entity.
     */
    public Capability getCapability( TopEntity topEnt ) {
		Capability cap = null;
		if ( topEnt instanceof WebService )
			cap = ( ( WebService ) topEnt ).getCapability();
		if ( topEnt instanceof Goal )
			cap = ( ( Goal ) topEnt ).getCapability();
		return cap;
    }
    
    /**
     * Expects a web service or goal. Collection.toArray fills the one-element array when the set
     * has at most one axiom, so an empty set gives that array holding a single null; larger sets
     * get a newly allocated array.
     */
    public Axiom[] getPostCondLE( TopEntity topEnt ) {
		Capability cap = getCapability( topEnt );
		Set conds = cap.listPostConditions();
	    Axiom[] aa = new Axiom[1];
	    Axiom[] postconds = (Axiom[]) conds.toArray( aa );
	    return postconds;
    }
    
    /**
     * Appends two spaces per level, so level 3 adds six spaces.
     */
    protected void indent( StringBuffer buf, int indent ) {
    	for ( int i = 0; i < indent; i++ ) {
    		buf.append("  ");
    	}
    }
    
    protected void line( StringBuffer buf, int indent, String line ) {
    	indent( buf, indent );
    	buf.append( line );
    	buf.append("\n");
    }
    
    /**
     * Renders an expression tree as text for debugging: a compound prints the simple name of its
     * implementation class, its operands one level deeper and a closing END line, while an atomic
     * expression prints its toString. A conjunction of two atoms at level 0 gives the class name,
     * each atom indented two spaces, then END and the class name.
     */
    public String dumpLE( LogicalExpression le, int indent ) {
   		StringBuffer buf = new StringBuffer();
    	if ( le instanceof CompoundExpression ) {
    		line( buf, indent, le.getClass().getSimpleName() );
    		CompoundExpression cex = (CompoundExpression) le;
    		Iterator i = cex.listOperands().iterator();
    		while ( i.hasNext() ) {
    			Object op = i.next();
    			buf.append( dumpLE((LogicalExpression) op, indent+1) );
    		}
    		line( buf, indent, "END " + le.getClass().getSimpleName() );
    	} else if ( le instanceof AtomicExpression ) {
    		line( buf, indent, le.toString() );
    	} else {
    		// Unknown expression kinds are printed at level 0 regardless of the requested indent.
    		line( buf, 0, "NOT handled: " + le.getClass() );
    	}
   		return buf.toString();    	
    }
    
    /**
     * Removes implications, compiles CompoundMolecules to normal logicalexpression
     * 
     * @param expr input expression
     * @return expression without implications and compound molecules
     */
    public LogicalExpression toCNFstep1( LogicalExpression expr ) {
    	LogicalExpression le = expr;
    	// Only compound expressions are rewritten; atoms and molecules come back unchanged, with a
    	// debug line.
    	if ( le instanceof CompoundExpression ) {
    		// A implies B becomes not A or B, after both sides have been rewritten, so nested
    		// implications are removed as well.
    		if ( le instanceof Implication ) {
	    		Implication impl = (Implication) le;
	    		LogicalExpression left = toCNFstep1(impl.getLeftOperand());
	    		LogicalExpression right = toCNFstep1(impl.getRightOperand());
	    		Negation neg = leFactory.createNegation( left );
	    		le = leFactory.createDisjunction( neg, right );
	    	}  else if ( le instanceof InverseImplication ) {
	    		InverseImplication impl = (InverseImplication) le;
	    		LogicalExpression right = toCNFstep1(impl.getLeftOperand());
	    		LogicalExpression left = toCNFstep1(impl.getRightOperand());
	    		Negation neg = leFactory.createNegation( left );
	    		le = leFactory.createDisjunction( neg, right );
	    	}  else if ( le instanceof Equivalence ) {
	    		Equivalence eq = (Equivalence) le;
	    		LogicalExpression left = toCNFstep1(eq.getLeftOperand());
	    		LogicalExpression right = toCNFstep1(eq.getRightOperand());
	    		Negation neg1 = leFactory.createNegation( left );
	    		LogicalExpression le1 = leFactory.createDisjunction( neg1, right );
	    		Negation neg2 = leFactory.createNegation( right );
	    		LogicalExpression le2 = leFactory.createDisjunction( neg2, left );
	    		le = leFactory.createConjunction( le1, le2 );
	    	} else if ( le instanceof CompoundMolecule ) {
		    	CompoundMolecule ex = (CompoundMolecule) le;
		    	List l = new ArrayList();
		    	l.addAll( ex.listAttributeConstraintMolecules() );
		    	l.addAll( ex.listAttributeInferenceMolecules() );
		    	l.addAll( ex.listAttributeValueMolecules() );
		    	l.addAll( ex.listMemberShipMolecules() );
		    	l.addAll( ex.listSubConceptMolecules() );
		    	LogicalExpression prev = null;
		    	Iterator i = l.iterator();
		    	while ( i.hasNext() ) {
		    		Molecule m = (Molecule) i.next();
		    		if ( prev != null ) {
		    			prev = leFactory.createConjunction( prev, m );
		    		} else {
		    			prev = m;
		    		}
		    	}
		    	le = prev;
	    	} else if ( le instanceof NegationAsFailure ) {
	    		NegationAsFailure n = (NegationAsFailure) le;
	    		le = leFactory.createNegation( toCNFstep1( n.getOperand() ) );
	    	} else if ( le instanceof Unary ) {
	    		Unary u = (Unary) le;
	    		u.setOperand( toCNFstep1( u.getOperand() ) );
	    	} else {
	    		CompoundExpression cex = (CompoundExpression) le;
	    		List l = cex.listOperands();
	    		List newOps = new ArrayList();
	    		Iterator i = l.iterator();
	    		while ( i.hasNext() ) {
	    			Object op = i.next();
	    			if ( op instanceof CompoundExpression ) {
	    				op = toCNFstep1( (CompoundExpression) op );
	    			}
	    			newOps.add( op );
	    		}
	    		cex.setOperands( newOps );
	    	}
    	} else {
    		log4j.debug( "Not processed: " + le.getClass() );
    	}
    	return le;
    }
    
    /**
     * Moves negations inside expression
     * 
     * @param le input
     * @return modified expression
     * 
     * @throws SAMException
     */
    public LogicalExpression toNNF( LogicalExpression le ) throws SAMException {
    	// Pushes negations inward by De Morgan's laws and quantifier duality; nodes that are not
    	// negations are updated in place, while a rewritten negation is replaced by a new node
    	// that is returned.
    	Object o = le;
    	if ( o instanceof CompoundExpression ) {
    		if ( o instanceof Negation ) {
    			Negation neg = (Negation) o;
    			LogicalExpression op = neg.getOperand();
    			// Not not A becomes A; the inner operand is returned as it is.
    			if ( op instanceof Negation ) {
    				Negation ex = (Negation) op;
    				o = ex.getOperand();
    			} else if ( op instanceof CompoundExpression ) {
    		    	// Not of a compound molecule with parts m1, m2 becomes not m1 or not m2, built
    		    	// left-nested in the same molecule order as toCNFstep1.
    		    	if ( op instanceof CompoundMolecule ) {
		    			CompoundMolecule ex = (CompoundMolecule) op;
		    			List l = new ArrayList();
		    			l.addAll( ex.listAttributeConstraintMolecules() );
		    			l.addAll( ex.listAttributeInferenceMolecules() );
		    			l.addAll( ex.listAttributeValueMolecules() );
		    			l.addAll( ex.listMemberShipMolecules() );
		    			l.addAll( ex.listSubConceptMolecules() );
		    			LogicalExpression prev = null;
		    			Iterator i = l.iterator();
		    			while ( i.hasNext() ) {
		    				Molecule m = (Molecule) i.next();
		    				LogicalExpression le1 = leFactory.createNegation( m );
		    				if ( prev != null ) {
		    					prev = leFactory.createDisjunction( prev, le1 );
		    				} else {
		    					prev = le1;
		    				}
		    			}
		    			o = prev;
    		    	} else if ( op instanceof Conjunction ) {
		    			Conjunction ex = (Conjunction) op;
		    			LogicalExpression left = ex.getLeftOperand();
		    			LogicalExpression right = ex.getRightOperand();
		    			LogicalExpression le1 = toNNF( leFactory.createNegation( left ) );
		    			LogicalExpression le2 = toNNF( leFactory.createNegation( right ) );
		    			o = leFactory.createDisjunction( le1, le2 );
    		    	} else if ( op instanceof Disjunction ) {
		    			Disjunction ex = (Disjunction) op;
		    			LogicalExpression left = ex.getLeftOperand();
		    			LogicalExpression right = ex.getRightOperand();
		    			LogicalExpression le1 = toNNF( leFactory.createNegation( left ) );
		    			LogicalExpression le2 = toNNF( leFactory.createNegation( right ) );
		    			o = leFactory.createConjunction( le1, le2 );
    		    	} else if ( op instanceof ExistentialQuantification ) {
		    			ExistentialQuantification ex = (ExistentialQuantification) op;
		    			LogicalExpression ex2 = ex.getOperand();
		    			LogicalExpression le1 = toNNF( leFactory.createNegation( ex2 ) );
		    			o = leFactory.createUniversalQuantification( ex.listVariables(), le1 );
    		    	} else if ( op instanceof UniversalQuantification ) {
		    			UniversalQuantification ex = (UniversalQuantification) op;
		    			LogicalExpression ex2 = ex.getOperand();
		    			LogicalExpression le1 = toNNF( leFactory.createNegation( ex2 ) );
		    			o = leFactory.createExistentialQuantification( ex.listVariables(), le1 );
    		    	} else {
    		    		throw new SAMException( "Not supported NNF containing " + op.getClass() );
    		    	}
    				neg.setOperand( op );
    			}
    		} else if ( o instanceof Unary ) {
    			log4j.debug( "UNARY: " + o.getClass() );
	    		Unary u = (Unary) o;
	    		u.setOperand( toNNF( u.getOperand() ) );
    		} else {
	    		CompoundExpression cex = (CompoundExpression) o;
	    		List newOps = new ArrayList();
	    		Iterator i = cex.listOperands().iterator();
	    		while ( i.hasNext() ) {
	    			Object op = i.next();
	    			if ( op instanceof CompoundExpression ) {
	    				op = toNNF( (CompoundExpression) op );
	    			}
	    			newOps.add( op );
	    		}
	    		cex.setOperands( newOps );
    		}
    	}
  		return (LogicalExpression) o;
    }
    
    /**
     * Removes every existential and universal quantifier node found along the path of compound
     * nodes, keeping its body, so the variables stay as free names; exists ?x (p(?x) and q(?x))
     * becomes p(?x) and q(?x). Quantifiers are tested before the generic unary branch, so they are
     * dropped rather than updated in place. No Skolem functions are introduced; existential and
     * universal variables are treated alike.
     */
    public LogicalExpression skolemize( LogicalExpression le ) {
    	if ( le instanceof ExistentialQuantification ) {
    		ExistentialQuantification ex = (ExistentialQuantification) le;
    		le = skolemize(ex.getOperand());
    	} else if ( le instanceof UniversalQuantification ) {
    		UniversalQuantification ex = (UniversalQuantification) le;
    		le = skolemize( ex.getOperand() );
    	} else if ( le instanceof Unary ) {
    		Unary uex = (Unary) le;
    		uex.setOperand( skolemize(uex.getOperand()) );
    	} else if ( le instanceof CompoundExpression ) {
    		CompoundExpression cex = (CompoundExpression) le;
    		List newOps = new ArrayList();
    		Iterator i = cex.listOperands().iterator();
    		while ( i.hasNext() ) {
    			Object op = i.next();
    			if ( op instanceof CompoundExpression ) {
    				op = skolemize( (CompoundExpression) op );
    			}
    			newOps.add( op );
    		}
    		cex.setOperands( newOps );
    	}
    
    	return le;
    }
    
    /**
     * Conver to CNF - still not works good
     * 
     * @param expr input expresion
     * @return output expression
     */
    public LogicalExpression toConjNF( LogicalExpression expr ) {
    	LogicalExpression le = expr;
    	// Operands are converted first, bottom-up, so each disjunction sees already converted
    	// children; unary nodes are not descended into.
    	if ( le instanceof CompoundExpression  && !(le instanceof Unary) ) {
    		CompoundExpression cex = (CompoundExpression) le;
    		List newOps = new ArrayList();
    		Iterator i = cex.listOperands().iterator();
    		while ( i.hasNext() ) {
    			Object op = i.next();
    			if ( op instanceof CompoundExpression ) {
    				op = toConjNF( (CompoundExpression) op );
    			}
    			newOps.add( op );
    		}
    		cex.setOperands( newOps );
    	}
    	
    	// Distributes a disjunction over a conjunction operand; when the left operand is a
    	// conjunction it is chosen even if the right one is also a conjunction, which then reaches
    	// the two-conjunction branch.
    	if ( le instanceof Disjunction ) {
    		Disjunction dis = (Disjunction) le;
    		LogicalExpression left = dis.getLeftOperand();
    		LogicalExpression right = dis.getRightOperand();
    		Conjunction conj = null;
    		LogicalExpression other = null;
    		if ( left instanceof Conjunction ) {
    			conj = (Conjunction) left;
    			other = right;
    		} else if ( right instanceof Conjunction ) {
    			conj = (Conjunction) right;
    			other = left;
    		}
    		if ( conj != null ) {
    			log4j.debug( "\nNeed to reorgnize: \n" + dumpLE( le, 0 ) + "\n" );
    			// (A and B) or C becomes (A or C) and (B or C), each half converted again so that
    			// further conjunctions inside it are distributed as well.
    			if ( other instanceof AtomicExpression || other instanceof Unary || other instanceof Disjunction ) {
        			LogicalExpression e1 = leFactory.createDisjunction( conj.getLeftOperand(), other );
        			e1 = toConjNF( e1 );
        			LogicalExpression e2 = leFactory.createDisjunction( conj.getRightOperand(), other );
        			e2 = toConjNF( e2 );
        			le = leFactory.createConjunction( e1, e2 );
    			} else if ( other instanceof Conjunction ) {
        			Conjunction c2 = (Conjunction) other;
        			LogicalExpression e1 = leFactory.createDisjunction( conj.getLeftOperand(), c2.getLeftOperand() );
        			e1 = toConjNF( e1 );
        			LogicalExpression e2 = leFactory.createDisjunction( conj.getLeftOperand(), c2.getRightOperand() );
        			e2 = toConjNF( e2 );
        			LogicalExpression e3 = leFactory.createConjunction( e1, e2 );
        			e1 = leFactory.createDisjunction( conj.getRightOperand(), c2.getLeftOperand() );
        			e1 = toConjNF( e1 );
        			e2 = leFactory.createDisjunction( conj.getRightOperand(), c2.getRightOperand() );
        			e2 = toConjNF( e2 );
        			LogicalExpression e4 = leFactory.createConjunction( e1, e2 );
        			le = leFactory.createConjunction( e3, e4 );
    			} else {
    				log4j.debug( "MI lehet itt meg? " + other );
    			}
    			log4j.debug( "\nReorgnized: \n" + dumpLE( le, 0 ) + "\n" );
    		}
    	} else if ( le instanceof Conjunction ) {
    	}
    	return le;    	
    }
    
    /**
     * Incremented by toDisjNF2 each time it distributes; starts at 1.
     */
    private int changes = 1;
    /**
     * Attribute local name mapped to the value texts found by extract; describeService rebuilds it
     * on each call.
     */
    private Map<String, List<String>> facts;
    /**
     * Variable text such as ?p mapped to the text of the value it is equated with, filled by
     * extract.
     */
    private Map<String, String> vars;
    /**
     * Instance id from createId mapped to the text of the concept it is a member of, filled by
     * ontologize for prepareInput.
     */
    private HashMap<String, String> memberDefs;
    /**
     * Instance id mapped to a map from attribute text to value id, filled by ontologize and pruned
     * by prepareInput.
     */
    private HashMap<String, Map<String, String>> attrDefs;
    /**
     * Starts the recursive DNF conversion at level 0; the level only grows with recursion depth
     * and does not change the result.
     */
    public LogicalExpression toDisjNF( LogicalExpression le ) {
    	return toDisjNF( le, 0 );
    }

    /**
     * A single bottom-up pass of the same distribution as toDisjNF, except that the conjunctions
     * it builds are not converted again, so nesting deeper than one step can remain after a call;
     * each distribution is counted in changes.
     */
    public LogicalExpression toDisjNF2( LogicalExpression le, int level ) {
    	if ( le instanceof CompoundExpression  && !(le instanceof Unary) ) {
    		CompoundExpression cex = (CompoundExpression) le;
    		List newOps = new ArrayList();
    		Iterator i = cex.listOperands().iterator();
    		while ( i.hasNext() ) {
    			Object op = i.next();
    			if ( op instanceof CompoundExpression ) {
    				op = toDisjNF2( (CompoundExpression) op, level+1 );
    			}
    			newOps.add( op );
    		}
    		cex.setOperands( newOps );
    	}
    	
    	if ( le instanceof Conjunction ) {
    		Conjunction con = (Conjunction) le;
    		LogicalExpression left = con.getLeftOperand();
    		LogicalExpression right = con.getRightOperand();
    		Disjunction dis = null;
    		LogicalExpression other = null;
    		if ( left instanceof Disjunction ) {
    			dis = (Disjunction) left;
    			other = right;
    		} else if ( right instanceof Disjunction ) {
    			dis = (Disjunction) right;
    			other = left;
    		}
    		if ( dis != null ) {
    			changes++;
    			// (A or B) and C becomes (A and C) or (B and C).
    			if ( other instanceof AtomicExpression || other instanceof Unary || other instanceof Conjunction ) {
        			LogicalExpression e1 = leFactory.createConjunction( dis.getLeftOperand(), other );
        			LogicalExpression e2 = leFactory.createConjunction( dis.getRightOperand(), other );
        			le = leFactory.createDisjunction( e1, e2 );
    			} else if ( other instanceof Disjunction ) {
    				Disjunction c2 = (Disjunction) other;
        			LogicalExpression e1 = leFactory.createConjunction( dis.getLeftOperand(), c2.getLeftOperand() );
        			LogicalExpression e2 = leFactory.createConjunction( dis.getLeftOperand(), c2.getRightOperand() );
        			LogicalExpression e3 = leFactory.createDisjunction( e1, e2 );
        			e1 = leFactory.createConjunction( dis.getRightOperand(), c2.getLeftOperand() );
        			e2 = leFactory.createConjunction( dis.getRightOperand(), c2.getRightOperand() );
        			LogicalExpression e4 = leFactory.createDisjunction( e1, e2 );
        			le = leFactory.createDisjunction( e3, e4 );
    			} else {
    				log4j.error( "NINCS LEKEZELVE!!! " + other );
    			}
    		}
    	}
    	
    	return le;
    }

    /**
     * Convert to Disjunctive Normal Form
     * 
     * @param le
     * @param level
     * @return expression in DNF
     */
    public LogicalExpression toDisjNF( LogicalExpression le, int level ) {
    	// Operands are converted first, so when this conjunction is examined its children are
    	// already in DNF; unary nodes such as negated literals are kept whole.
    	if ( le instanceof CompoundExpression  && !(le instanceof Unary) ) {
    		CompoundExpression cex = (CompoundExpression) le;
    		List newOps = new ArrayList();
    		Iterator i = cex.listOperands().iterator();
    		while ( i.hasNext() ) {
    			Object op = i.next();
    			if ( op instanceof CompoundExpression ) {
    				op = toDisjNF( (CompoundExpression) op, level+1 );
    			}
    			newOps.add( op );
    		}
    		cex.setOperands( newOps );
    	}
    	
    	if ( le instanceof Conjunction ) {
    		Conjunction con = (Conjunction) le;
    		LogicalExpression left = con.getLeftOperand();
    		LogicalExpression right = con.getRightOperand();
    		Disjunction dis = null;
    		LogicalExpression other = null;
    		
    		// extract disjunction
    		if ( left instanceof Disjunction ) {
    			dis = (Disjunction) left;
    			other = right;
    		} else if ( right instanceof Disjunction ) {
    			dis = (Disjunction) right;
    			other = left;
    		}
    		
    		if ( dis != null ) {
    			// need to distribute other in
    			// process both ( A v B ) ^ C to (A ^C) v (B^C) and C ^ ( A v B ) to (C^A) v (C^B)
    			if ( other instanceof AtomicExpression || other instanceof Unary || other instanceof Conjunction ) {
    				// distribute
        			LogicalExpression e1 = leFactory.createConjunction( dis.getLeftOperand(), other );
        			// recursively process distributed possibities
        			e1 = toDisjNF( e1, level+1 );
        			// Recursion is needed because a side of the disjunction can itself be a
        			// disjunction: ((P or Q) or R) and C first yields (P or Q) and C, which the
        			// recursive call turns into (P and C) or (Q and C).
        			LogicalExpression e2 = leFactory.createConjunction( dis.getRightOperand(), other );
        			e2 = toDisjNF( e2, level+1 );
        			// build final expression (A ^ C) v (B ^ C)
        			le = leFactory.createDisjunction( e1, e2 );
    			} else if ( other instanceof Disjunction ) {
    				// means ( A v B ) ^ (C v D)
    				
    				// extract second ( C v D )
    				Disjunction c2 = (Disjunction) other;
    				LogicalExpression e1;
    				LogicalExpression e2;
    				
    				// A ^ (C v D) -> (A ^ C) v (A ^ D)
    				e1 = leFactory.createConjunction( dis.getLeftOperand(), c2.getLeftOperand() );
    				e1 = toDisjNF( e1, level+1 );
    				e2 = leFactory.createConjunction( dis.getLeftOperand(), c2.getRightOperand() );
    				e2 = toDisjNF( e2, level+1 );
    				LogicalExpression e3 = leFactory.createDisjunction( e1, e2 );
        			
    				// B ^ (C v D) -> (B ^ C) v (B ^ D)
    				e1 = leFactory.createConjunction( dis.getRightOperand(), c2.getLeftOperand() );
    				e1 = toDisjNF( e1, level+1 );
    				e2 = leFactory.createConjunction( dis.getRightOperand(), c2.getRightOperand() );
                    // recursively process distributed possibities
    				e2 = toDisjNF( e2, level+1 );
    				LogicalExpression e4 = leFactory.createDisjunction( e1, e2 );
    				
    				// The two groups are nested under one more disjunction; toClauseSetDNF00
    				// flattens nested disjunctions, so this nesting does not change the resulting
    				// clause set.
    				le = leFactory.createDisjunction( e3, e4 );
    			} else {
    				// Any other operand kind leaves the conjunction unchanged apart from an error
    				// log line.
    				log4j.error( "NINCS LEKEZELVE!!! " + other );
    			}
    		}
    	}
    	
    	return le;
    }
    
    /**
     * Returns a set of clauses, each clause a set of literal strings. A lone conjunction yields a
     * flat set of strings, e.g. p(X) and q(X) gives {p(X), q(X)}, so it is wrapped into {{p(X),
     * q(X)}}. Checking only the first element is enough for DNF input, where a top-level
     * disjunction yields only sets and anything else yields only strings.
     */
    public Set toClauseSetDNF( LogicalExpression le ) throws SAMException {
    	Set s = toClauseSetDNF00( le );
    	// check all expression in set to be Set
    	Iterator i = s.iterator();
    	Object o = i.next();
    	if ( ! ( o instanceof Set ) ) {
    		// build a set of it and repalce in top set since we want a set of sets
    		Set s2 = new HashSet();
    		s2.add( s );
    		s = s2;
    	}
    	return s;
    }
    
    /**
     * Builds the DNF clause structure: a disjunction yields a set of clauses, and a conjunction or
     * literal yields a set of literal strings. Duplicate literals and duplicate clauses collapse
     * because both levels are hash sets.
     */
    private Set toClauseSetDNF00( LogicalExpression le ) throws SAMException {
        HashSet set = new HashSet();
        if ( le instanceof CompoundExpression ) {
        	CompoundExpression cex = (CompoundExpression) le;
        	// A nested disjunction already returns a set of clauses and is merged flat; any other
        	// operand is one conjunctive clause added as a single element, so (p or q) or (r and
        	// s) gives {{p}, {q}, {r, s}}.
        	if ( le instanceof Disjunction ) {
        		Iterator i = cex.listOperands().iterator();
        		while ( i.hasNext() ) {
        			Object o = i.next();
        			Set s = toClauseSetDNF00((LogicalExpression) o );
        			if ( o instanceof Disjunction ) {
        				set.addAll( s );
        			} else {
        				set.add( s );
        			}
        		}
        	} else if ( le instanceof Conjunction ) {
        		Iterator i = cex.listOperands().iterator();
        		while ( i.hasNext() ) {
        			Object o = i.next();
        			Set s = toClauseSetDNF00( (LogicalExpression) o );
        			set.addAll( s );
        		}
    		} else if ( le instanceof Negation ) {
        		Negation neg = (Negation) cex;
        		Set s = toClauseSetDNF00( neg.getOperand() );
        		String clause = "\\+(" + s.toArray()[0] + ")";
        		set.add( clause );
        	} else {
        		throw new SAMException( "Illegal compound: " + le.getClass() );
        	}
        } else if ( le instanceof AtomicExpression ) {
    		set.add( toClause( (AtomicExpression) le ) );
    	} else {
    		throw new SAMException( "Illegal expr: " + le.getClass() );
    	}
        return set;
    }   
    
    /**
     * Convert logicalexpression to logical clause expression. 
     * CNF form - calls are ANDed
     * 
     * @param le input logicalexpression
     * @return output CNF Java structure
     * @throws SAMException
     */
    public Set toClauseSet( LogicalExpression le ) throws SAMException {
    	log4j.debug( "toClauseSet: " + le.getClass() );
        // Holds CNF clause strings, one per conjunct.
        HashSet set = new HashSet();
        if ( le instanceof CompoundExpression ) {
        	CompoundExpression cex = (CompoundExpression) le;
        	// A conjunction unions the clause strings of its operands.
        	if ( le instanceof Conjunction ) {
        		Iterator i = cex.listOperands().iterator();
        		while ( i.hasNext() ) {
        			Object o = i.next();
        			Set s = toClauseSet( (LogicalExpression) o );
        			set.addAll( s );
        		}
        	} else if ( le instanceof Disjunction ) {
        		// build disjunction
        		String clause = "";
        		boolean first = true;
        		Iterator i = cex.listOperands().iterator();
        		while ( i.hasNext() ) {
        			Object o = i.next();
        			Set s = toClauseSet( (LogicalExpression) o );
        			// Each operand of a disjunction must reduce to exactly one string; more than
        			// one means a conjunction below the disjunction, i.e. the input was not fully
        			// in CNF.
        			if ( s.size() > 1 ) {
        				throw new SAMException( "Set contains more clauses in disjunction!" );
        			}
        			if ( s.size() == 0 ) {
        				throw new SAMException( "Set empty in disjunction!" );
        			}
        			String cl = (String) s.toArray()[0];
        			log4j.debug( "ADD to CLAUSE: " + s );
        			// Literals are joined with the Prolog disjunction operator, so p(X) or
        			// \+(q(X)) gives the clause p(X); \+(q(X)).
        			if ( first ) {
        				clause += cl;
        				first = false;
        			} else {
        				clause += "; " + cl;        				
        			}
        		}
        		set.add( clause );
    		} else if ( le instanceof Negation ) {
        		Negation neg = (Negation) cex;
        		Set s = toClauseSet( neg.getOperand() );
        		// As in the DNF variant, only the first string of the operand is wrapped.
        		String clause = "\\+(" + s.toArray()[0] + ")";
        		set.add( clause );
        	} else {
        		throw new SAMException( "Illegal compound: " + le.getClass() );
        	}
        } else if ( le instanceof AtomicExpression ) {
    		set.add( toClause( (AtomicExpression) le ) );
    	} else {
    		throw new SAMException( "Illegal expr: " + le.getClass() );
    	}
        return set;
    }
    
    /**
     * Renders one atomic expression as a Prolog-style literal, translating built-in comparison
     * predicates and, as a side effect, recording equalities and attribute-value variables in the
     * instance fields.
     */
    public String toClause( AtomicExpression le ) {
    	String clause;
        if ( le instanceof Atom ) {
        	Atom atom = (Atom) le;
        	// Parameters are rendered before the predicate name is examined, so built-ins and
        	// ordinary predicates get the same argument text.
        	List l = atom.listParameters();
        	List terms = new ArrayList();
        	Iterator i = l.iterator();
        	while ( i.hasNext() ) {
        		Object o = i.next();
        		terms.add( toClause( (Term) o ) );
        	}
        	String pred = toClause(atom.getIdentifier());
        	// For equal with one variable and one value, the pair is stored in constants:
        	// equal(?d, 5) converted under uniqueNumber 1 gives =(V1_d, 5) and records V1_d as 5.
        	// strongEqual also maps to = but records nothing.
        	if ( pred.equals( "equal" ) ) {
        		pred = "=";
        		Term t1 = atom.getParameter( 0 );
        		Term t2 = atom.getParameter( 1 );
        		if ( t1 instanceof Variable && t2 instanceof Value ) {
        			constants.put( toClause(t1), toClause(t2) );
        			log4j.debug( "CONST: " + t1 );
        		} else if ( t2 instanceof Variable && t1 instanceof Value ) {
        			constants.put( toClause(t2), toClause(t1) );
        			log4j.debug( "CONST: " + t2 );
        		}
        	} else if ( pred.equals( "lessThan" ) ) {
        		pred = "<";
        	} else if ( pred.equals( "lessEqual" ) ) {
        		pred = "<=";
        	} else if ( pred.equals( "greaterThan" ) ) {
        		pred = ">";
        	} else if ( pred.equals( "greaterEqual" ) ) {
        		pred = ">=";
        	} else if ( pred.equals( "strongEqual" ) ) {
        		pred = "=";
        	} else if ( pred.equals( "inequal" ) ) {
        		pred = "\\=";
        	} else {
        		log4j.debug( "Unknown PRED: " + pred );
        	}
        	clause = pred + "(" + Utils.join( terms, ", " ) + ")";
        } else if ( le instanceof MembershipMolecule ) {
           	MembershipMolecule m = (MembershipMolecule) le;
           	String left = toClause( m.getLeftParameter() );
           	String right = toClause( m.getRightParameter() );
           	clause = "type(" + left + ", " + right + ")";
        } else if ( le instanceof AttributeValueMolecule ) {
           	AttributeValueMolecule m = (AttributeValueMolecule) le;
           	String left = toClause( m.getLeftParameter() );
           	String attr = toClause( m.getAttribute() );
           	String right = toClause( m.getRightParameter() );
           	Term t = m.getRightParameter();
           	if ( t instanceof Variable ) {
           		nonRootVars.add( right );
           	}
           	clause = "attr(" + left + ", " + attr + ", " + right + ")";
        } else {
        	log4j.debug( "Don't know. Converting to string: " + le );
        	clause = le.toString();
        }
        return clause;
    }    
    
    /**
     * Renders a term; for variables it also adds the name to allVars and reads sharedVariables, so
     * parseCapability must have set those fields on this instance before it runs.
     */
    protected String toClause( Term term ) {
    	String clause;
    	if ( term instanceof Variable ) {
    		// substring(1) drops the leading ? of the variable text: ?x gives V3_x under
    		// uniqueNumber 3, or S_x when ?x is a shared variable.
    		String prefix = "V" + uniqueNumber + "_"; // variable
    		if ( sharedVariables.contains( term ) ) {
    			prefix = "S_"; // shared variables among goal and service
    		}
    		clause = prefix + term.toString().substring(1);
    		allVars.add( clause );
    	} else if ( term instanceof DataValue ) {
    		DataValue dv = ( DataValue ) term;
    		Object value = dv.getValue();
    		dv.getType();
    		// BigInteger values are written bare and every other value in single quotes, e.g. 42
    		// and 'red', so a decimal value also appears quoted.
    		if ( value instanceof BigInteger ) {
    			clause = value.toString();
    		} else {
    			clause = "'" + value + "'";
    		}
    	} else if ( term instanceof IRI ) {
    		clause = ((IRI) term).getLocalName();
    	} else {
    		log4j.debug( "Don't know how to handle: " + term.getClass() );
    		clause = term.toString();
    	}
    	return clause;
    }
    
    /**
     * Applies operations (CNF or DNF) to WSML LogicalExpression and creates prolog code out of it
     * 
     * @param le WSML logicalexpression
     * @param mode DNF or CNF
     * @return prolog string
     * @throws SAMException
     */
    public String conditionToProlog( LogicalExpression le, String mode ) throws SAMException {
    	// Same preparation chain as makeClauseSet, and the order matters: toNNF throws on a
    	// negated implication, which toCNFstep1 removes beforehand.
    	le = toCNFstep1( le );
    	le = toNNF( le );
   		// The NNF and skolem dumps go to standard output, not to the logger.
   		System.out.println( "- NNF -----------------------" );
   		System.out.println( dumpLE( le, 0 ) );
    	le = skolemize( le );
   		System.out.println( "- skolem -----------------------" );
   		System.out.println( dumpLE( le, 0 ) );
    	Set clauses;
    	// mode is compared case-sensitively, so only the exact strings CNF and DNF are accepted.
    	if ( mode.equals( "CNF" ) ) {
    		le = toConjNF( le );
    		log4j.debug( "- conjunctive NF -----------------------" );
    		// CNF gives a set of clause strings; the DNF branch gives a set of sets of literal
    		// strings.
    		clauses = toClauseSet( le );
    		Iterator i = clauses.iterator();
    		while ( i.hasNext() ) {
    			Object o = i.next();
    			log4j.debug( o );
    		}
    	} else if ( mode.equals( "DNF" ) ) {
			le = toDisjNF( le );
			log4j.debug( "- conjunctive NF -----------------------" );
			log4j.debug( dumpLE( le, 0 ) );
			clauses = toClauseSetDNF( le );
    	} else {
    		throw new SAMException( "Invalid mode: " + mode );
    	}
    	
    	// Clauses are written in set iteration order, not source order, each in parentheses; CNF
    	// joins them with a comma and newline (Prolog and), DNF with a semicolon and newline
    	// (Prolog or). DNF {{p(X), q(X)}, {r(X)}} can give (p(X), q(X)); a newline, then (r(X)).
    	String code = "";
		boolean first = true;
		Iterator i = clauses.iterator();
		while ( i.hasNext() ) {
			Object o = i.next();
			if ( first ) {
				first = false;
			} else {
				if ( mode.equals( "DNF" ) ) {
					code += ";\n";
				} else {
    				code += ",\n";
				}
			}
			// Inside a DNF clause the literals are joined with a comma, i.e. and.
			String delim = "; ";
			if ( mode.equals( "DNF" ) ) {
				delim = ", ";
			}
			// CNF clauses are strings whose literals toClauseSet already joined with "; ".
			code += "(" + ( o instanceof Set ? Utils.join( (Set) o, delim ) : o ) + ")";
		}
		
		return code;
    }    
    
    /**
     * Local name for IRIs, the full text for any other identifier.
     */
    protected String id( Identifier i ) {
    	if ( i instanceof IRI ) {
    		IRI iri = (IRI) i;
    		return iri.getLocalName();
    	}
    	return i.toString();
    }
	   
    /**
     * Writes each instance of the ontology as Prolog facts: one type fact per concept and one attr
     * fact per attribute value, with a blank line before each instance. Instance car1 memberOf Car
     * with color 'red' gives type(car1, Car). and attr(car1, color, 'red').
     */
    public String ontoToProlog( Ontology onto ) {
		StringBuffer buf = new StringBuffer();
        Set instances = onto.listInstances();
		Iterator instIt = instances.iterator();
		while ( instIt.hasNext() ) {
			Instance i = (Instance) instIt.next();
			buf.append( "\n" );
			String iname = id( i.getIdentifier() );
			
			Concept c = null;
			Iterator conceptIt = i.listConcepts().iterator();
			while ( conceptIt.hasNext() ) {
				c = (Concept) conceptIt.next();
				buf.append( "type(" + iname + ", " + id( c.getIdentifier() ) + ").\n" );
			}

			Map attrs = i.listAttributeValues();
			Iterator attrIt = attrs.keySet().iterator();
			while ( attrIt.hasNext() ) {
			    // Attribute keys are cast to IRI, so attributes are expected to be identified by
			    // IRIs.
			    IRI a = (IRI) attrIt.next();
			    String aname = id(a);
			    Set vals = (Set) attrs.get( a );
			    Iterator valIt = vals.iterator();
			    while ( valIt.hasNext() ) {
			    	Object valueObj = valIt.next();
			    	String value = null;
			    	// Instance values use their local name; data values follow the same rule as
			    	// toClause(Term), BigInteger bare and everything else single-quoted.
			    	if ( valueObj instanceof Instance ) {
			    		value = id( ((Instance)valueObj).getIdentifier() );
			    	} else if ( valueObj instanceof DataValue ) {
			    		DataValue dv = ( DataValue ) valueObj;
			    		Object val = dv.getValue();
			    		dv.getType();
			    		if ( val instanceof BigInteger )
			    			value = val.toString();
			    		else
			    			value = "'" + val + "'";
			    	}		    			
				    buf.append( "attr(" + iname + ", " + aname + ", " + value + ").\n" );
			    }
			}
		}
		return buf.toString();
    }

    /**
     * Extracts Ontology facts
     * 
     * @param wsml
     * @return ontology facts as prolog
     * @throws FileNotFoundException
     * @throws IOException
     * @throws ParserException
     * @throws InvalidModelException
     */
    public AboutOnto parseOntology( String wsml ) throws FileNotFoundException,IOException,ParserException,InvalidModelException {
    	// The first top entity is taken as the ontology and the rest are ignored.
    	TopEntity[] topEnts = parseLE( wsml );
        AboutOnto about = new AboutOnto();
        Ontology onto = (Ontology) topEnts[0];
        about.prolog = ontoToProlog( onto );
		return about;
    }
    
    /**
     * Conjoins every definition of every axiom into one left-nested expression, or returns null
     * when the set is empty; axioms with definitions {d1, d2} and {d3} give (d1 and d2) and d3,
     * with order following set iteration.
     */
    private LogicalExpression mergeAxioms( Set conds ) {
    	if ( conds.size() == 0 )
    		return null;
    	LogicalExpression prev1 = null;
    	Iterator it1 = conds.iterator();
    	while ( it1.hasNext() ) {
    		Axiom cond = (Axiom) it1.next();
    		Set defs = cond.listDefinitions();
    		LogicalExpression prev2 = null;
    		Iterator it2 = defs.iterator();
    		while ( it2.hasNext() ) {
    			LogicalExpression expr = (LogicalExpression) it2.next();
    			if ( prev2 == null ) {
    				prev2 = expr;
    			} else {
    				prev2 = leFactory.createConjunction( prev2, expr );
    			}
    		}
    		if ( prev1 == null ) {
    			prev1 = prev2;
    		} else {
    			prev1 = leFactory.createConjunction( prev1, prev2 );
    		}
    	}
    	
    	return prev1;
    }
    
    /**
     * Turns one merged condition into a set of ordered clauses, each a list of literal strings; a
     * null condition gives an empty set.
     */
    private Set makeClauseSet( LogicalExpression all, boolean isGoal ) throws SAMException {
	    if ( all == null )
	    	return new HashSet();
	    
	    // Incremented before any term is rendered, so all variables of this condition share a new
	    // V prefix.
	    uniqueNumber++;
	    all = toCNFstep1( all );
	    all = toNNF( all );
	    all = skolemize( all );
	    log4j.debug( "creating DNF" );
	    all = toDisjNF( all );
	    log4j.debug( "creating clause set" );
	    Set clauses = toClauseSetDNF( all );
	    all = null;
	    log4j.debug( "cleaning clause set" );
	    Set clauses1 = new HashSet();
	    Iterator i = clauses.iterator();
	    while ( i.hasNext() ) {
	    	// Each element is a set because toClauseSetDNF wraps a lone clause into a set of sets.
	    	Set s = (Set) i.next();
	    	// Clauses rejected by checkClauseSet are dropped; only goals get their constants
	    	// substituted into literals before ordering.
	    	if ( checkClauseSet( s ) ) {
	    		if ( isGoal ) {
	    			s = reworkClauseSet( s );
	    		}
	    		List s1 = orderClauseSet( s );
	    		clauses1.add( s1 );
	    	}
	    }
	    clauses = clauses1;
	    return clauses;
    }
    
    /**
     * Keeps a clause only if it has at least two literals and at least one literal without \+:
     * {type(V1_c, Car)} and {\+(p), \+(q)} are rejected, while {type(V1_c, Car), attr(V1_c, color,
     * 'red')} is kept. The test looks for \+ anywhere in the literal text.
     */
    public boolean checkClauseSet( Set s ) {
    	if ( s.size() < 2 ) {
    		return false;
    	}
    	int countNeg = 0;
    	for ( Iterator it1 = s.iterator(); it1.hasNext(); ) {
    		String c = (String) it1.next();
    		if ( c.indexOf("\\+") >= 0 ) {
    			countNeg++;
    		}
    	}
		if ( countNeg == s.size() ) {
			return false;
		}    		
    	return true;
    }
    
    /**
     * Replaces each variable that has a recorded constant with that constant, matching whole words
     * only; with V1_d as 5, attr(V1_c, days, V1_d) becomes attr(V1_c, days, 5). Variable names
     * match (V|S)\d*_\w+, so they hold no regex metacharacters, and quoteReplacement keeps any $
     * or backslash in a constant literal.
     */
    private Set reworkClauseSet( Set s ) {
		// rework set to use constants
		Set s2 = new HashSet( s.size() );
		for ( Iterator it1 = s.iterator(); it1.hasNext(); ) {
			String c = (String) it1.next();
			List vars = getVars(c);
			// retainAll keeps only variables that have a constant; a repeated name just repeats a
			// replacement that then finds nothing.
			vars.retainAll( constants.keySet() );
			for ( Iterator vi = vars.iterator(); vi.hasNext(); ) {
				String v = (String) vi.next();
				log4j.debug( "REPLA: " + v + "=" + constants.get( v ) );
				c = c.replaceAll( "\\b" + v + "\\b", Matcher.quoteReplacement( constants.get( v ) ) );
			}
			s2.add( c );
		}
	    return s2;
    }
    
    /**
     * Turns a literal set into a list in which each attr literal is placed before the first
     * literal already in the list that is a type literal or shares one of its attribute or value
     * variables, while other literals are appended. With type(V1_x, Color) already placed,
     * attr(V1_c, color, V1_x) is inserted at index 0. The result depends on set iteration order.
     */
    private List orderClauseSet( Set s ) {
    	List<String> l = new ArrayList();
		for ( Iterator it1 = s.iterator(); it1.hasNext(); ) {
			String c = (String) it1.next();
	    	// order clauses
	    	// clauses with no variables will be in order but it does not make any harm
	    	List vars = getVars( c );
			String op = getOp( c );
			if ( op.equals( "attr" ) ) {
				// The subject of an attr literal, when it is a variable, does not count when placing
				// it. Only the variables in the attribute and value positions do.
				vars.remove( c.substring( op.length() + 1, c.indexOf( ", " ) ) );
			}
			int index = -1;
			if ( op.equals( "attr" ) ) {
				for ( int i = 0; i < l.size(); i++ ) {
					String c2 = l.get(i);
					List vars2 = getVars(c2);
					String op2 = getOp(c2);
					vars2.retainAll( vars );
					if ( op2.equals("type") || !vars2.isEmpty() ) {
						index = i;
						break;
					}
				}
			}
			if ( index < 0 ) {
				l.add(c);
			} else {
				l.add(index, c);
			}
		}
	    return l;
    }
    
    
    /**
     * Finds variable names in literal text in the two forms toClause(Term) writes, V followed by a
     * number and underscore, or S_, in order of appearance and with repeats.
     */
    private List<String> getVars( String c ) {
    	List<String> s = new ArrayList();
    	
    	Matcher m = Pattern.compile("(V|S)\\d*_\\w+").matcher( c );
    	while ( m.find() ) {
    		s.add( m.group() );
    	}
    	
    	return s;
    }
    
    /**
     * Returns the text before the first parenthesis, e.g. attr for an attr literal or \+ for a
     * negated one; returns an empty string when there is no parenthesis or it is the first
     * character.
     */
    private String getOp( String c ) {
    	int i = c.indexOf("(");
    	if ( i > 0 ) {
    		return c.substring( 0, i );
    	}
    	return "";
    }
    
    /**
     * Copies each clause collection into a String[]; the outer order follows set iteration and
     * each inner order follows the collection, so lists from orderClauseSet keep their order.
     */
    private String[][] toClauseArray( Set clauses ) {
	    String[][] clauseArr = new String[clauses.size()][];
	    int j = 0;
	    for ( Iterator i = clauses.iterator(); i.hasNext(); ) {
	    	Collection s = (Collection) i.next();
	    	clauseArr[j] = (String[]) s.toArray( new String[0] );
	    	j++;
	    }
	    return clauseArr;
    }
    
    /**
     * Get non-functional property values of a service, keyed by property local name
     * 
     * @param wsml
     * @return NFP data map
     * @throws ParserException
     * @throws InvalidModelException
     */
    public Map getNFPData( String wsml ) throws ParserException,InvalidModelException {
		// The current time in milliseconds is inserted before the last #" on the namespace line,
		// so namespace {_"NS#" becomes namespace {_"NS<millis>#" and identifiers of this parse
		// differ from those of earlier parses; .* is greedy within the line, so the last #" on it
		// is the one used.
		long r = (new Date()).getTime();		
		wsml = wsml.replaceFirst( "(namespace \\{_\\\".*)#\\\"", "$1" + r + "#\"" );
		
	    TopEntity[] topEnts = parseLE( wsml );
	    WebService service = (WebService) topEnts[0];
	    
		// The result maps each property's local name to the set of its value texts.
		Map nfpMap = service.listNFPValues();
		Map map = new HashMap();
		for ( Iterator i = nfpMap.keySet().iterator(); i.hasNext(); ) {
			IRI iri = (IRI) i.next();
			Set values = (Set) nfpMap.get( iri );
			Set newSet = new HashSet();
			for ( Object val: values ) {
				newSet.add( val.toString() );
			}
			map.put( iri.getLocalName(), newSet );
		}
		
		return map;
    }

   
    /**
     * Parses the capability of a WSML webservice or goal
     * 
     * @param ws object receiving the clauses
     * @param cap capability to translate
     * @param isGoal whether the capability belongs to a goal
     * @throws SAMException
     */
    void parseCapability( AboutWS ws, Capability cap, boolean isGoal ) throws SAMException {
	    // All per-capability state is reset here; uniqueNumber is not, so it keeps growing across
	    // calls.
	    sharedVariables = cap.listSharedVariables();
	    requiredClauses = new HashSet();
	    nonRootVars = new HashSet();
	    constants = new HashMap();
	    allVars = new HashSet();
	    Set allClauses = new HashSet();
		Set clauses;
	    Set conds;
	    LogicalExpression all;	    

	    //translate assumption conditions
	    log4j.debug( "ASSUMP------------------------------" );
	    // Assumptions, preconditions, postconditions and effects are converted in this order, each
	    // under a new V prefix, and stored under their own key as String[][].
	    conds = cap.listAssumptions();
	    all = mergeAxioms( conds );    	    
	    // create clause set	    
		clauses = makeClauseSet( all, isGoal );
	    ws.clauses.put( "assumption", toClauseArray( clauses ) );
	    allClauses.addAll( clauses );
	    
	    //translate preconditions
	    log4j.debug( "PRECOND------------------------------" );
	    conds = cap.listPreConditions();
	    all = mergeAxioms( conds );
	    // create clause set	    
		clauses = makeClauseSet( all, isGoal );
	    ws.clauses.put( "precondition", toClauseArray( clauses ) );
	    allClauses.addAll( clauses );
	    
	    //translate postconditions
	    log4j.debug( "POSTCOND------------------------------" );
	    conds = cap.listPostConditions();
	    all = mergeAxioms( conds );
	    // create clause set
		clauses = makeClauseSet( all, isGoal );
	    ws.clauses.put( "postcondition", toClauseArray( clauses ) );
	    allClauses.addAll( clauses );
	    
	    //translate effects
	    log4j.debug( "EFFECT------------------------------" );
	    conds = cap.listEffects();
	    all = mergeAxioms( conds );
	    // create clause set	    
		clauses = makeClauseSet( all, isGoal );
	    ws.clauses.put( "effect", toClauseArray( clauses ) );	
	    allClauses.addAll( clauses );
	    
	    // Root variables are those that never appear as an attribute value and are not bound to a
	    // constant; shared S_ variables are filtered like any other.
	    allVars.removeAll( nonRootVars );
	    allVars.removeAll( constants.keySet() );
	    // collect type literals that mention a root variable
	    for ( Iterator i = allClauses.iterator(); i.hasNext(); ) {
	    	List s = (List) i.next();
	    	for ( Iterator ci = s.iterator(); ci.hasNext(); ) {
	    		String c = (String) ci.next();
	    		for ( Iterator vi = allVars.iterator(); vi.hasNext(); ) {
	    			String x = (String) vi.next();
		    		if ( c.contains( x ) && c.contains( "type(" ) ) {
		    			requiredClauses.add( c );
		    		}
	    		}
	    	}
	    }
    	log4j.debug( "REQUIRED: " + requiredClauses );
		// The required type literals are stored as one clause, in set order, under the key
		// required.
		Set req = new HashSet();
		req.add( requiredClauses );
	    ws.clauses.put( "required", toClauseArray( req ) );
    }    
    
    /**
     * Builds an AboutWS named by the caller's id from the capability of the first top entity,
     * which must be a web service; the namespace is first made unique with the same timestamp
     * rewrite as getNFPData.
     */
    public AboutWS parseWebService( String id, String wsml ) throws ParserException,InvalidModelException,SAMException {
    	AboutWS ws = new AboutWS();
    	
		long r = (new Date()).getTime();		
		wsml = wsml.replaceFirst( "(namespace \\{_\\\".*)#\\\"", "$1" + r + "#\"" );
    	
	    TopEntity[] topEnts = parseLE( wsml );
	    WebService service = (WebService) topEnts[0];

	    log4j.debug( "SERV: " + service.getIdentifier() );
		Capability cap = getCapability( service );
	    log4j.debug( "CAP: " + cap.getIdentifier() );
	    ws.name = id;
	    parseCapability( ws, cap, false );
	    return ws;
    }
    
    /**
     * Same flow for a goal, named by its identifier text and converted with isGoal true, so
     * constants are substituted into its clauses.
     */
    public AboutGoal parseGoal( String wsml ) throws FileNotFoundException,IOException,ParserException,InvalidModelException,SAMException {
    	AboutGoal ws = new AboutGoal();
		long r = (new Date()).getTime();		
		wsml = wsml.replaceFirst( "(namespace \\{_\\\".*)#\\\"", "$1" + r + "#\"" );
    	
	    TopEntity[] topEnts = parseLE( wsml );
	    Goal goal = (Goal) topEnts[0];
	    
	    Capability cap = getCapability( goal );	    
	    log4j.debug( "CAP: " + cap.getIdentifier() );
		// Any failure while naming or converting is logged with its stack trace and replaced by a
		// SAMException with a fixed message.
		try {
			ws.name = goal.getIdentifier().toString();
		    parseCapability( ws, cap, true );
		} catch ( Exception ex ) {
			log4j.error( "Failed to parse goal", ex );
			throw new SAMException( "Could not parse goal" );
		}
	    return ws;
    }
    
    /**
     * Converts one sample service file from the web data directory; the result is discarded.
     */
    public static void main( String[] args ) throws Exception {
    	WsmlConverter converter = new WsmlConverter();
    	String file = "web/data/WebServices/demo_CarRentalService_20061107.wsml";

    	converter.parseWebService( "ize", Utils.readFile( file ) );
    }
    
    /**
     * Collects every ?name listed inside a #slots hasValue {...} block, matched case-insensitively
     * and across lines, as keys with empty values; ?x[#slots hasValue {?from, ?to}] gives keys
     * ?from and ?to. The lazy group stops at the first closing brace of each block.
     */
    public static Map getSlots( String goal ) {
    	Map slots = new HashMap();
		Pattern pattern = Pattern.compile("(?i)(?s)#slots\\s+hasValue\\s*\\{\\s*(.*?)\\s*\\}" );
		Matcher m = pattern.matcher( goal );
		while ( m.find() ) {
			String vars = m.group(1);
			log4j.debug( "VG: " + vars );
			Pattern pattern2 = Pattern.compile("(?i)(?s)\\?\\w+" );
			Matcher m2 = pattern2.matcher( vars );
			while ( m2.find() ) {
				slots.put( m2.group(), "" );
			}
		}
		return slots;
    }
    
    public static String prepareGoal( String goal, Map slots ) {
    	// REPLACE VALUES IF NEEDED. REPLACE Dates CHANGING DELIMITTERS
    	if ( slots != null ) {
        	for ( Iterator it = slots.keySet().iterator(); it.hasNext(); ) {
        		String var = (String) it.next();
        		String value = slots.get(var).toString();
        		// Slots with an empty value are left for the cleanup below; a missing ? is added,
        		// so slot names work with or without it.
        		if ( value.length() > 0 ) {
        			if ( !var.startsWith( "?" ) ) {
        				var = "?" + var;
        			}
        			// check if a date fild was filled and replace with Day, Month, Year values
	        		if ( var.endsWith("Date") ) {
	    				String pref = var.substring( 0, var.length() - 4 );
	    				
	    				Pattern pattern = Pattern.compile("(\\d+)/(\\d+)/(\\d+)" );
	    				Matcher m = pattern.matcher( value );
	    				if ( m.find() ) {
	    					goal = replaceSlot( goal, pref+"Day", m.group(1) );
	    					goal = replaceSlot( goal, pref+"Month", m.group(2) );
	    					goal = replaceSlot( goal, pref+"Year", m.group(3) );
	    				}
	    			// check if a time field was filled and replace with Hour, Minute values
	        		} else if ( var.endsWith("Time") ) {
	    				String pref = var.substring( 0, var.length() - 4 );
	    				Pattern pattern = Pattern.compile("(\\d+):(\\d+)" );
	    				Matcher m = pattern.matcher( value );
	    				if ( m.find() ) {
	    					goal = replaceSlot( goal, pref+"Hour", m.group(1) );
	    					goal = replaceSlot( goal, pref+"Minute", m.group(2) );
	    				}
	        		} else {
	    				// replace element in goal
	    				goal = replaceSlot( goal, var, value );
	        		}
        		}
        	}
    	}
    	
    	// remove unfilled values: ?X[#slots hasValue {?Y} .] memberOf #tripInputParameters
    	Pattern pattern = Pattern.compile(
    			"(?i)(?s)\\?\\w+\\s*\\[\\s*\\w*#?slots\\s+hasValue\\s*\\{\\s*(.*?)\\s*\\}\\s*\\]\\s*memberOf[ \\w#]*?inputParameters" );
    	// Removed molecules leave their neighbouring and connectives behind; the three
    	// replacements below tidy the resulting text.
    	goal = pattern.matcher(goal).replaceAll( "" );
    	// remove (and and) construct
    	goal = goal.replaceAll( "(?i)(?s)and\\s*and", "and" );
    	// remove (and .) construct
    	goal = goal.replaceAll( "(?i)(?s)and\\s*\\.", "." );
    	// replace definedBy and
    	goal = goal.replaceAll( "(?i)(?s)definedBy\\s+and", "definedBy" );
    	return goal;
    }
    
    /**
     * Substitutes a value for every whole-word occurrence of a ?variable outside the first
     * sharedVariables {...} block. The value is written as _boolean("true") or _boolean("false"),
     * as a plain integer when it parses as an int (07 becomes 7), or in double quotes otherwise.
     */
    static String replaceSlot( String goal, String var, String value ) {
		String value2 = "\"" + value + "\"";
		if ( value.equalsIgnoreCase("false") || value.equalsIgnoreCase("true") ) {
			value2 = "_boolean(\"" + value + "\")";    							
		} else {
			try {
				int i = Integer.parseInt(value);
				value2 = String.valueOf(i);
			}
			catch(NumberFormatException e){
			}
		}
		String slotText = var + "=" + value2 + " and \n";
		Pattern.compile("(?i)(?s)\\?\\w+\\s*\\[.*?\\w+#slots\\s+hasValue\\s*\\{[^\\}]*" + var + "[^}]*\\}" );
		log4j.debug( "REPL: " + var + " = " + value2 );
		// The sharedVariables block is swapped for a placeholder during replacement, so the
		// variable keeps its name there, and is restored afterwards.
		Matcher m2 = Pattern.compile("(?s)sharedVariables\\s*\\{.*?\\}").matcher( goal );
		String sharedVars = "";
		if ( m2.find() ) {
			sharedVars = m2.group();
			goal = m2.replaceFirst( "sharedVariablesPLACE" );
		}
		
		// The leading backslash escapes the ? of the variable in the regex, and \b stops ?day from
		// matching inside ?days.
		goal = goal.replaceAll( "\\" + var + "\\b", Matcher.quoteReplacement( value2 ) );
		
		if ( sharedVars.length() > 0 ) {
			goal = goal.replaceFirst( "sharedVariablesPLACE", Matcher.quoteReplacement( sharedVars ) );
		}
		return goal;
    }
    
    /**
     * Returns attribute local names mapped to comma-joined values for all attribute-value
     * molecules in the service capability, resolving variables through equal atoms.
     */
    public Map describeService( String wsml ) throws ParserException,InvalidModelException {
	    TopEntity[] topEnts = parseLE( wsml );
	    WebService s = (WebService) topEnts[0];
		Capability cap = getCapability( s );
	    log4j.debug( "DESCRIBE: " + cap.getIdentifier() );
	    LogicalExpression all;

	    // get all axioms from capability
	    Set conds = cap.listPostConditions();
	    conds.addAll( cap.listEffects() );
	    conds.addAll( cap.listAssumptions() );
	    conds.addAll( cap.listPreConditions() );
	    all = mergeAxioms( conds );	  
    	
	    // facts and vars are rebuilt on each call before extract fills them.
	    facts = new HashMap();
	    vars = new HashMap();
	    extract( all );
	    
	    Map<String,String> facts2 = new HashMap();
	    for ( String a: facts.keySet() ) {
	    	List<String> l = facts.get(a);
	    	List<String> l2 = new ArrayList<String>();
	    	// replace variables with values
	    	for ( String v: l ) {
	    		// Variables are resolved only after the whole expression is traversed, so an
	    		// equality may appear before or after its molecule; unresolved variables are
	    		// dropped and an attribute left with no values is omitted. price with [?p] and ?p
	    		// equated to a value gives price mapped to that value's text.
	    		if ( v.startsWith("?") ) {
	    			if ( vars.get(v) != null ) {
	    				l2.add( vars.get(v) );
	    			}
	    		} else {
	    			l2.add( v );
	    		}
	    	}

	    	if ( ! l2.isEmpty() ) {
		    	facts2.put( a, Utils.join( l2, ", " ) );
	    	}
	    }	    
	    return facts2;
    }
    
    /**
     * Walks every compound node, recording attribute values that are data values or variables
     * under the attribute text after its last #, and variable-to-value equalities from equal
     * atoms; other atoms and molecules are ignored.
     */
    public void extract( LogicalExpression lex ) throws InvalidModelException {
    	if ( lex instanceof CompoundExpression) {
    		CompoundExpression cex = (CompoundExpression) lex;
    		Iterator i = cex.listOperands().iterator();
    		while ( i.hasNext() ) {
    			LogicalExpression lex1 = (LogicalExpression) i.next();
    			extract( lex1 );
    		}
    	} else if ( lex instanceof AttributeValueMolecule ) {
    		AttributeValueMolecule m = (AttributeValueMolecule) lex;
    		Term t = m.getAttribute();
    		Term v = m.getRightParameter();
    		if ( v instanceof DataValue || v instanceof Variable ) {
	    		String iri = t.toString();
	    		iri = iri.replaceFirst( "^.*#", "" );
	    		List<String> l = facts.get(iri);
	    		if ( l == null ) {
	    			l = new ArrayList<String>();
	    			facts.put( iri, l );
	    		}
	    		l.add( v.toString() );
    		}
    	} else if ( lex instanceof AtomicExpression ) {
    		AtomicExpression aex = (AtomicExpression) lex;
    		if ( aex instanceof Atom ) {
    			Atom atom = (Atom) aex;

            	// toClause on the predicate identifier gives its local name and does not touch the
            	// capability fields.
            	String pred = toClause(atom.getIdentifier());
            	if ( pred.equals( "equal" ) ) {
            		Term t1 = atom.getParameter( 0 );
            		Term t2 = atom.getParameter( 1 );
            		if ( t1 instanceof Variable && t2 instanceof Value ) {
            			vars.put( toFact(t1), toFact(t2) );
            		} else if ( t2 instanceof Variable && t1 instanceof Value ) {
            			vars.put( toFact(t2), toFact(t1) );
            		}
            	}
    		}    		
    	}
    }    
    
    /**
     * Uses the library's text form of the term unchanged.
     */
    String toFact( Term t ) {
    	return t.toString();
    }    
    
    
    /**
     * Namespace and ontology name written at the top of the prepareInput output.
     */
    public String ontoNs = "http://www.ontologies.example/sfs/ontologies/"; 
    /**
     * Produces WSML instance definitions from a goal's preconditions: ontologize collects
     * memberships and attribute values, a pruning loop drops incomplete instances, and the
     * remaining ones are written with their attributes.
     */
    public String prepareInput( String goal ) throws ParserException,InvalidModelException {
	    TopEntity[] topEnts = parseLE( goal );
	    Goal g = (Goal) topEnts[0];
		Capability cap = getCapability( g );
	    log4j.debug( "ONTOLOGIZE: " + cap.getIdentifier() );
	    Set conds = cap.listPreConditions();
	    LogicalExpression all = mergeAxioms( conds );
	    
	    memberDefs = new HashMap();
	    attrDefs = new HashMap();
	    ontologize( all );
	    
	    // clean cached content
	    boolean more = true;
	    List<String> toRemove = new ArrayList();
	    // Repeats until a round removes nothing, since removing one instance can leave another
	    // pointing at it.
	    while ( more ) {
		    int oldsize = memberDefs.size();
	    	// get all reference instances
	    	toRemove.clear();
	    	for ( String name: memberDefs.keySet() ) {
	    		Map<String,String> map = attrDefs.get( name );
	    		Map<String,String> kept = new HashMap();
	    		// A member without any attribute entry is removed.
	    		if ( map == null ) {
		    		log4j.debug( "STRANGE REMOVE: " + name );
		    		toRemove.add( name );
	    		} else {
	    			for ( String attr: map.keySet() ) {
	    				String val = map.get(attr);
	    				log4j.debug( "PROC: " + attr + " = " + val );
	    				// if they value points to something in this file and is not definef ... auto remove
	    				if ( val.startsWith("inst") ) {
	    					if ( memberDefs.get( val ) == null ) {
	    						continue;
	    					}					    						
	    				}
	    				kept.put( attr, val );
	    			}
	    		}
	    		// if something needs to be removed
				if ( kept.isEmpty() ) {
		    		log4j.debug( "normal REMOVE: " + name );
		    		toRemove.add( name );
				}
				// attrDefs is overwritten with the kept attributes even for names about to be
				// removed; those are deleted right after.
				attrDefs.put( name, kept );
	    	}
	    	
	    	for ( String n: toRemove ) {
	    		memberDefs.remove( n );
	    		attrDefs.remove( n );
	    	}
	    	
	    	more = !toRemove.isEmpty();
	    	
		    log4j.debug( "End of cleaning round: " + oldsize + " to " + memberDefs.size() );
	    }
	    
	    StringBuffer buf = new StringBuffer();
	    buf.append( "namespace { _\"" + ontoNs + "#\"}\n\n" );
	    buf.append( "ontology _\"" + ontoNs + "\"\n\n" );
	    // Output order follows HashMap iteration, and each instance is written only when it has
	    // attributes.
	    for ( String name: memberDefs.keySet() ) {
	    	
	    	StringBuffer instBuf = new StringBuffer();
	    	instBuf.append( "\ninstance " + name + " memberOf " + memberDefs.get( name ) + "\n" );
	    	
	    	int attrCount = 0;
		    Map<String,String> map = attrDefs.get( name );
		    if ( map != null ) {
		    	for ( String attr: map.keySet() ) {
		    		attrCount++;
		    		String val = map.get(attr);
					instBuf.append( "  " + attr + " hasValue " + val + "\n" );
		    	}
		    }
		    if ( attrCount > 0 ) {
		    	buf.append( instBuf );
		    }
    	}
    	
    	return buf.toString();
    }
    
    /**
     * Fills memberDefs and attrDefs from an expression, turning variables into instance ids with
     * createId; a repeated membership for the same id is logged and the later concept wins.
     */
    public void ontologize( LogicalExpression lex ) throws InvalidModelException {
    	if ( lex instanceof CompoundExpression) {
    		CompoundExpression cex = (CompoundExpression) lex;
    		Iterator i = cex.listOperands().iterator();
    		while ( i.hasNext() ) {
    			LogicalExpression lex1 = (LogicalExpression) i.next();
    			ontologize( lex1 );
    		}
    	} else if ( lex instanceof MembershipMolecule ) {
    		log4j.debug( "Processing: " + lex );
    		MembershipMolecule m = (MembershipMolecule) lex;
    		String iri = createId( m.getLeftParameter() );
    		if ( memberDefs.get( iri ) != null ) {
    			log4j.warn( "Iri " + iri + " redefinition: " + memberDefs.get( iri ) + " with " + m.getRightParameter() );
    		}
    		memberDefs.put( iri, m.getRightParameter().toString() );
    	} else if ( lex instanceof AttributeValueMolecule ) {
    		log4j.debug( "Processing: " + lex );
    		AttributeValueMolecule m = (AttributeValueMolecule) lex;
    		Term t = m.getLeftParameter();
    		String iri = createId( t );
    		Map l = attrDefs.get(iri);
    		if ( l == null ) {
    			l = new HashMap();
    			attrDefs.put( iri, l );
    		}
    		// attribute of the instance mapped to its value
    		l.put( m.getAttribute().toString(), createId( m.getRightParameter() ) );
    	} else if ( lex instanceof AtomicExpression ) {
    		log4j.debug( "Need not process: " + lex );
    	} else {
    		log4j.debug( "Could not process: " + lex );
    	}
    }
    
    /**
     * Turns ?x into instx, with every ? replaced, a data value into WSML literal text (true gives
     * _boolean("true"), 12 stays 12, red becomes "red"), and any other term into its text.
     */
    String createId( Term t ) {
    	String instName = t.toString();
    	if ( instName.startsWith("?") ) {
    		return instName.replace( "?", "inst" );
    	} else if ( t instanceof DataValue ) {
    		DataValue dv = ( DataValue ) t;
    		Object o = dv.getValue();
    		String value1 = o.toString();
			String value2 = "\"" + o + "\"";
			if ( value1.equalsIgnoreCase("false") || value1.equalsIgnoreCase("true") ) {
				value2 = "_boolean(\"" + value1 + "\")";    							
			} else {
				try {
					int i = Integer.parseInt(value1);
					value2 = String.valueOf(i);
				}
				catch(NumberFormatException e){
				}
			}
			return value2;
   		}
    	return t.toString();
    }
    
    /**
     * Maps every instance of the first ontology in the text to an InstanceObj with its full
     * identifier, a type and one AttributeObj per attribute.
     */
    public InstanceObj[] convert( String wsml ) throws ParserException,InvalidModelException {
    	TopEntity[] topEnts = parseLE( wsml );
        Ontology onto = (Ontology) topEnts[0];
        Set instSet = onto.listInstances();
        InstanceObj[] instances = new InstanceObj[instSet.size()];
        int instIndex = 0;
		Iterator instIt = instSet.iterator();
		while ( instIt.hasNext() ) {
			Instance i = (Instance) instIt.next();
			InstanceObj iobj = new InstanceObj();
			instances[instIndex] = iobj;
			instIndex++;
			
			iobj.setId( i.getIdentifier().toString() );
			
			Concept c = null;
			Iterator conceptIt = i.listConcepts().iterator();
			// setType is called once per concept, so with several concepts the last one iterated
			// is kept.
			while ( conceptIt.hasNext() ) {
				c = (Concept) conceptIt.next();
				iobj.setType( c.getIdentifier().toString() );
			}

			Map attrs = i.listAttributeValues();
			AttributeObj[] attributes = new AttributeObj[attrs.size()];
			int attrIndex = 0;
			Iterator attrIt = attrs.keySet().iterator();
			while ( attrIt.hasNext() ) {
			    IRI a = (IRI) attrIt.next();
			    AttributeObj aobj = new AttributeObj();
			    attributes[attrIndex] = aobj;
			    attrIndex++;
			    
			    aobj.setId( id(a) );
			    Set vals = (Set) attrs.get( a );
			    String[] values = new String[vals.size()];
			    int valueIndex = 0;
			    Iterator valIt = vals.iterator();
			    while ( valIt.hasNext() ) {			    	
			    	Object valueObj = valIt.next();
			    	String value = null;
			    	// Instance values keep the full identifier text, unlike ontoToProlog, which
			    	// uses local names; any other value kind leaves a null entry in the array.
			    	if ( valueObj instanceof Instance ) {
			    		value = ((Instance)valueObj).getIdentifier().toString();
			    	} else if ( valueObj instanceof DataValue ) {
			    		value = valueObj.toString();
			    	} else {
			    		log4j.debug( "UNKNOWN: " + valueObj.getClass() );
			    	}		    			
					values[valueIndex] = value;
					valueIndex++;
			    }
	    	    aobj.setValues( values );
			}
		    iobj.setAttributes( attributes );
		}
		return instances;
    }
    
    /**
     * Writes InstanceObj data back as WSML instance text: a single value is written bare, several
     * or none inside braces separated by spaces, each passed through createValue, so values 1 and
     * red give {1 "red" }.
     */
    public String convert( InstanceObj[] userInput ) {
		StringBuffer buf = new StringBuffer();
		for ( InstanceObj i: userInput ) {
			buf.append( "\n\ninstance " + i.getId() + " memberOf " + i.getType() );
			for ( AttributeObj a: i.getAttributes() ) {
				buf.append( "\n" + a.getId() + " hasValue " );
				String vals[] = a.getValues();
				if ( vals.length == 1 ) {
					buf.append( createValue( vals[0] ) );
				} else {
					buf.append( " {" );
					for ( String val: vals ) {
						buf.append( createValue( val ) );
						buf.append( " " );
					}
					buf.append( "} " );
				}
			}
		}
		return buf.toString();
    }    
    
    
    /**
     * Text starting with http: is kept as an IRI, true and false become _boolean(...), integers
     * are written bare with leading zeros dropped, and anything else is double-quoted.
     */
    String createValue( String s ) {
    	String value1 = s;
		String value2 = "\"" + s + "\"";
		if ( value1.startsWith("http:") ) {
			value2 = value1;
		} else if ( value1.equalsIgnoreCase("false") || value1.equalsIgnoreCase("true") ) {
			value2 = "_boolean(\"" + value1 + "\")";    							
		} else {
			try {
				int i = Integer.parseInt(value1);
				value2 = String.valueOf(i);
			} catch(NumberFormatException e){
			}
		}
		return value2;
    }
    
    /**
     * Builds one InstanceObj template without values per concept IRI the context needs, listing
     * each attribute's identifier and the type taken from getConcept.
     */
    InstanceObj[] getInputTemplates( ExecutionContext context ) throws UnsupportedEncodingException,FileNotFoundException,IOException,ParserException,InvalidModelException {
    	String[] instancesNeeded = context.getInstancesNeeded();
		InstanceObj[] retval = new InstanceObj[instancesNeeded.length];
		int templateIndex = 0;
		for ( String s: instancesNeeded ) {
			InstanceObj templateObj = new InstanceObj();
			templateObj.setType( s );
			
			// get WSML content for ontology
			String ontoId = s.replaceFirst( "#.*$", "" );
			String wsml = SAM.getCache().getOntology( ontoId );
			TopEntity[] topEnts = parseLE( wsml );
			Ontology onto = (Ontology) topEnts[0];
			// findConcept looks the concept up by its full IRI.
			Concept c = onto.findConcept( factory.createIRI( s ) );
	    	Set attrs = c.listAttributes();
	    	AttributeObj[] aObjects = new AttributeObj[attrs.size()];
	    	int attrIndex = 0;
	    	for ( Object attrItem: attrs ) {
	    		Attribute a = (Attribute) attrItem;
	    		AttributeObj aobj = new AttributeObj();
				aobj.setId( a.getIdentifier().toString() );
				aobj.setType( a.getConcept().toString() );
	    		aObjects[attrIndex] = aobj;
	    		attrIndex++;
	    	}
			templateObj.setAttributes( aObjects );
			retval[templateIndex] = templateObj;
			templateIndex++;
	    }
	    return retval;
    }
}
