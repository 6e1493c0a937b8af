package org.aldaza.integrationframework.components.SAM;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Parameters of the ranking operation. The ranking criteria are applied in
 * order; a later criterion only decides when all earlier ones are equal.
 */
public class RankParameters
                                                                  implements Comparator, Serializable{


    
    private RankDef[] rankingCriteria;

    public RankParameters() {
    }

    /**
     * Returns the first non-zero criterion result, so earlier criteria dominate. An empty criteria
     * array makes every pair equal, and a null one throws NullPointerException.
     */
    public int compare(Object o1, Object o2) {
        int c = 0;
        for (int i = 0; i < getRankingCriteria().length; i++) {
            c = getRankingCriteria()[i].compare(o1, o2);
            if (c != 0)
                return c;
        }
        return c;
    }

    public RankDef[] getRankingCriteria() {
        return rankingCriteria;
    }

    public void setRankingCriteria(RankDef[] rankingCriteria) {
        this.rankingCriteria = rankingCriteria;
    }

}
