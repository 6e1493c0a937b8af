/*
 * Checks how WsmlConverter turns WSML capability conditions into Prolog. Each goal text is HEAD
 * plus one condition line, which is parsed and passed to conditionToProlog or parseGoal. The CNF
 * tests compare clause sets, so clause order in the output does not matter. The last test compares
 * a clause as a list, so the order of literals inside it does matter.
 */
package hu.miraria.dsd.wsml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.omwg.logicalexpression.LogicalExpression;
import org.omwg.ontology.Axiom;
import org.wsmo.common.TopEntity;

/**
 * WsmlConverter's translation of WSML capability conditions into Prolog clauses.
 */
public class WsmlConverterTest {

	/**
	 * The namespace, goal and capability header. Callers append one condition line that ends in "
	 * .\n".
	 */
	static final String HEAD = "namespace {_\"http://example.org/g#\"}\n"
			+ "goal _\"http://example.org/g\"\n"
			+ "  capability cap\n";

	/** The single postcondition definition of a goal written around expr. */
	static LogicalExpression postcondition( WsmlConverter converter, String expr ) throws Exception {
		// Takes the first top entity, then its capability's first postcondition axiom, then that
		// axiom's first definition. A text with no postcondition would make next() throw
		// NoSuchElementException.
		TopEntity[] ents = converter.parseLE( HEAD + "    postcondition definedBy " + expr + " .\n" );
		Axiom axiom = (Axiom) converter.getCapability( ents[0] ).listPostConditions().iterator().next();
		return (LogicalExpression) axiom.listDefinitions().iterator().next();
	}

	static HashSet<String> cnfClauses( String expr ) throws Exception {
		WsmlConverter converter = new WsmlConverter();
		String code = converter.conditionToProlog( postcondition( converter, expr ), "CNF" );
		// Splitting on ",\n" gives one string per clause. The HashSet drops order and duplicates.
		return new HashSet<String>( Arrays.asList( code.split( ",\n" ) ) );
	}

	@Test
	public void cnfModeJoinsTheClauses() throws Exception {
		// a(1) or (b(2) and c(3)) distributes into two disjunctions, each holding a(1). ';' is the
		// Prolog disjunction, and a(1) is printed last in each.
		assertEquals( new HashSet<String>( Arrays.asList( "(b(2); a(1))", "(c(3); a(1))" ) ),
				cnfClauses( "a(1) or (b(2) and c(3))" ) );
	}

	@Test
	public void cnfDistributesANegatedLiteralOverAConjunction() throws Exception {
		// \\+ is Prolog negation. The negated c(3) is paired with each of a(1) and b(2).
		assertEquals( new HashSet<String>( Arrays.asList( "(a(1); \\+(c(3)))", "(b(2); \\+(c(3)))" ) ),
				cnfClauses( "(a(1) and b(2)) or neg c(3)" ) );
	}

	@Test
	public void attrLiteralWithANamedSubjectIsOrderedByItsValueVariable() throws Exception {
		AboutGoal goal = new WsmlConverter().parseGoal( HEAD
				+ "    precondition definedBy ?p = 100 and myCar[price hasValue ?p] .\n"
				+ "    postcondition definedBy myCar[price hasValue ?q] and ?q < 200 .\n" );
		// ?p is replaced by its constant, which leaves the attr literal without variables
		String[][] pre = goal.getClauseSet( "precondition" );
		assertEquals( 1, pre.length );
		assertTrue( Arrays.asList( pre[0] ).contains( "attr(myCar, price, 100)" ) );
		// the attr literal binds ?q, so it has to come before the comparison
		String[][] post = goal.getClauseSet( "postcondition" );
		// ?q is expected under the name V2_q. Comparing lists also checks that the attr literal
		// comes first.
		assertEquals( Arrays.asList( "attr(myCar, price, V2_q)", "<(V2_q, 200)" ), Arrays.asList( post[0] ) );
	}
}
