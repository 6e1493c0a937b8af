package hu.miraria.dsd.wsml;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Contains the WSMatcher results associated with a Goal */
public class GoalAnswer
{
    public AboutGoal goal;
    public String error = null;

    /** stores the GoalMatch of each WebService */
    public Map matches = new HashMap();

    /** stores the references to the elements of the matches, ranked */
    public List rankedMatches;

    /**
     * With no matches, returns early and leaves rankedMatches unset. Otherwise sorts by descending
     * score.
     */
    public void rank()
    {
    	if(matches.size() == 0) return;
    	
        GoalMatch[] toRank = (GoalMatch[])matches.values().toArray(new GoalMatch[0]);

        toRank[0].score();
        Arrays.sort(toRank);

        rankedMatches = Arrays.asList(toRank);
    }

}
