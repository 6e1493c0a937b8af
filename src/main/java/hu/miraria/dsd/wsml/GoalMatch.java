package hu.miraria.dsd.wsml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The results of WSMatcher for one webservice: all the matches that have been detected for it.
 */
public class GoalMatch implements Comparable
{
	protected static final Logger log4j = Logger.getLogger(GoalMatch.class);
	
	public int gIgnoredBest = Integer.MAX_VALUE;
	
    public int wsIgnoredBest = Integer.MAX_VALUE;
	
	/** the best score among the matches */
    public float bestScore = Float.MIN_VALUE;
    /** the best match for the service */
    public GoalWSMatch best;
    
    /** unique ID of the service, for which the matches were returned */
    public String serviceName;
    /** the list of WSMatcher matches: Elements are of type GoalWSMatch */
    public List matches;  

    public GoalMatch(String name)
    {
        this.serviceName = name;
        this.matches = new ArrayList();
    }

    /** orders by descending score */
    public int compareTo(Object o)
    {
        // Comparing remote to local reverses the order, so higher scores sort first.
        GoalMatch gm = (GoalMatch)o;

        Float local = new Float(this.score());
        Float remote = new Float(gm.score());

		return remote.compareTo(local);
    }

    /* score scaled by 100 and rounded */
    public int scoreNormalized()
    {
        // Example: a raw score of 0.756 gives Math.round(75.6) = 76.
        float raw = this.score();
        int scaled = Math.round(raw*100);
        return scaled;
    }

    /**
     * Float.MIN_VALUE, the smallest positive float, marks "not computed". calcBest runs again
     * while it is unchanged, e.g. with no matches.
     */
    public float score()
    {
        if(bestScore == Float.MIN_VALUE)
        {
            calcBest();
        }
        return bestScore;
    }

	/**
	 * Searches the best match for the service */ 
	public void calcBest()
	{
	    // Only strictly greater scores replace best, so ties keep the first match.
	    Iterator i = matches.iterator();
	    while(i.hasNext())
	    {
	        GoalWSMatch m = (GoalWSMatch)i.next();
	        if(m.score() > bestScore)
	        {
	            bestScore = m.score();
	            best = m;
	        }
	    }	
	}	
}
