/*
 * Records how one goal matched one web service and turns the match into readable WSML. Matched
 * clauses of each side sit in nested maps keyed by match type, then condition type, then the
 * clause number as a string, with the matched pattern string as value. The counters feed score,
 * which is computed once and cached. The explanation methods walk the stored entries, fetch the
 * full clause text from goal or service at gPos or wsPos, and pass both strings to toWSML for
 * rewriting.
 */
package hu.miraria.dsd.wsml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class GoalWSMatch {

	protected static final Logger log4j = Logger.getLogger(GoalWSMatch.class);

	// for each pairmatch both goal and WS have to be indexed with the cond
	// (precondition, effect...)
	// and the actual number of the clause in the cond
	public Map goalClauses = new HashMap();
	// key: match type, value: HashMap, key: condtype, value:
	// HashMap, key: clausenumber, value: clause string
	public Map wsClauses = new HashMap();

	public List gIgnoredWSML;
	public List wsIgnoredWSML;

	/**
	 * Float.MIN_VALUE marks a score not yet computed; it is the smallest positive float, not a
	 * negative number.
	 */
	private float score = Float.MIN_VALUE;

	/**
	 * Splits text into runs of word characters, so toWSML can pair pattern tokens with clause
	 * tokens by position.
	 */
	private Pattern varPattern = Pattern.compile("[_\\d\\w]+");
	private String varPrefix = "Var";
	/**
	 * Captures the three arguments of attr(a, b, c), which toWSML rewrites as a[b hasValue c].
	 */
	private Pattern attrPattern = Pattern
			.compile("attr\\(([_\\d\\w]+),\\s*([_\\d\\w]+),\\s*([_\\d\\w]+)\\)");
	private Pattern typePattern = Pattern
			.compile("type\\(([_\\d\\w]+),\\s*([_\\d\\w]+)\\)");

	public String serviceName;
	public int gPos;
	public int wsPos;
	public AboutWS service;
	public AboutGoal goal;

	int countMatchedG;
	int countMatchedWS;
	int countGoal;

	/**
	 * Creates and stores an empty map for an unseen match type, so a caller can put clauses into
	 * the returned map directly.
	 */
	public Map getWSClauses(String matchType) {
		Map r = (Map) wsClauses.get(matchType);
		if (r == null) {
			r = new HashMap();
			wsClauses.put(matchType, r);
		}
		return r;
	}

	public Map getGoalClauses(String matchType) {
		Map r = (Map) goalClauses.get(matchType);
		if (r == null) {
			r = new HashMap();
			goalClauses.put(matchType, r);
		}
		return r;
	}

	/**
	 * Adds up clause counts over all condition types; precondition with 2 entries and effect with
	 * 3 give 5, and an unknown match type gives 0.
	 */
	public int sumForGoal(String matchType) {
		Map m1 = (Map) goalClauses.get(matchType);
		if (m1 == null)
			return 0;
		int sum = 0;
		for (Iterator i = m1.values().iterator(); i.hasNext();) {
			Map m = (Map) i.next();
			sum += m.size();
		}
		return sum;
	}

	public int sumForWS(String matchType) {
		Map m1 = (Map) wsClauses.get(matchType);
		if (m1 == null)
			return 0;
		int sum = 0;
		for (Iterator i = m1.values().iterator(); i.hasNext();) {
			Map m = (Map) i.next();
			sum += m.size();
		}
		return sum;
	}

	/**
	 * Computed only on the first call, so the counters must be set before then; 3 of 4 goal
	 * clauses matched gives 0.75, and countGoal of 0 gives NaN or Infinity by float division.
	 */
	public float score() {
		if (score == Float.MIN_VALUE) {
			// Goal requirements must be matched by the service
			score = (float) countMatchedG / (float) countGoal;

		}
		return score;
	}

	public void makeWSMLExplanation() {

	}

	/**
	 * Keys are one-based clause numbers, so key "2" fetches clause index 1; entries whose pattern
	 * yields null are skipped, and output order follows HashMap key order, not clause number.
	 */
	public List getWSMLExplanationGoal(String matchType, String condType) {
		List retval = new ArrayList();
		Map m1 = (Map) goalClauses.get(matchType);
		if (m1 == null)
			return retval;
		Map m2 = (Map) m1.get(condType);
		if (m2 == null || m2.size() == 0)
			return retval;
		for (Iterator i = m2.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			log4j.debug("Gpos " + condType + "," + gPos + "," + key + " = ");
			String wsml = toWSML(((String) m2.get(key)), goal.getClause(
					condType, gPos, Integer.parseInt(key) - 1));
			if (wsml != null)
				retval.add(wsml);
		}
		return retval;
	}

	public List getWSMLExplanationService(String matchType, String condType) {
		List retval = new ArrayList();
		Map m1 = (Map) wsClauses.get(matchType);
		if (m1 == null)
			return retval;
		Map m2 = (Map) m1.get(condType);
		if (m2 == null || m2.size() == 0)
			return retval;
		for (Iterator i = m2.keySet().iterator(); i.hasNext();) {
			String key = (String) i.next();
			String wsml = toWSML(((String) m2.get(key)),
					service.getClause(condType, wsPos, Integer.parseInt(key) - 1));
			if (wsml != null)
				retval.add(wsml);
		}
		return retval;
	}
	
	/**
	 * Returns null for any pattern containing "type". The clause must hold at least as many tokens
	 * as the pattern, or group() throws IllegalStateException. Example: pattern "attr(Var1, name,
	 * Var2)" with clause "attr(x, name, y)" becomes "x[name hasValue y]".
	 */
	public String toWSML(String pattern, String clause) {
		if (pattern.indexOf("type") >= 0)
			return null;

		log4j.debug("toWSML: " + pattern);
		log4j.debug("toWSML2: " + clause);
		String pnew = pattern;
		Matcher patternMatcher = varPattern.matcher(pattern);
		Matcher clauseMatcher = varPattern.matcher(clause);
		// substitute pattern variables with the tokens at the same position in the clause
		while (patternMatcher.find()) {
			clauseMatcher.find();
			String patternVar = patternMatcher.group();
			String clauseVar = clauseMatcher.group();
			// Only tokens starting with varPrefix are substituted, and Utils.replace is applied to
			// the whole working string, not just the current position.
			if (patternVar.startsWith(varPrefix)) {
				pnew = Utils.replace(pnew, patternVar, clauseVar);
			}

		}
		String wsml = pnew;

		Matcher attrMatcher = attrPattern.matcher(wsml);
		// Only the first attr term is used, and it replaces the whole string, so any text around
		// it is dropped.
		if (attrMatcher.find())
			wsml = attrMatcher.group(1)+"["+attrMatcher.group(2)+" hasValue "+attrMatcher.group(3)+"]";

		// The replacement "\\?" yields a literal question mark, so a token such as V_x becomes ?x.
		wsml = wsml.replaceAll("V_", "\\?");
		return wsml;

	}

}
