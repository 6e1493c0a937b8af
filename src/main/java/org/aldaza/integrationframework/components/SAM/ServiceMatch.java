package org.aldaza.integrationframework.components.SAM;

import java.io.Serializable;
import java.util.Map;

/**
 * The located services are returned in this format.
 * This is the result of a discovery/ranking operation call. It consists of not
 * only of the service's ID and its goodness of match, but includes its
 * function and non-functional properties, as well.
 */
public class ServiceMatch implements Serializable {

    private String id;

    private String name;

    private int score;

    private Map NFPs;

    private Map facts;

    private float trustValue;

    private float QoSGeneral;

    private int points;

    private float QoSCost;

    private float QoSDuration;

    private float QoSAvailability;

    private float QoSAccessibility;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public float getTrustValue() {
        return trustValue;
    }

    public void setTrustValue(float trustValue) {
        this.trustValue = trustValue;
    }

    public float getQoSGeneral() {
        return QoSGeneral;
    }

    public float getQoSCost() {
        return QoSCost;
    }

    public void setQoSCost(float QoSCost) {
        this.QoSCost = QoSCost;
    }

    public float getQoSDuration() {
        return QoSDuration;
    }

    public void setQoSDuration(float QoSDuration) {
        this.QoSDuration = QoSDuration;
    }

    public float getQoSAvailability() {
        return QoSAvailability;
    }

    public void setQoSAvailability(float QoSAvailability) {
        this.QoSAvailability = QoSAvailability;
    }

    public float getQoSAccessibility() {
        return QoSAccessibility;
    }

    public void setQoSAccessibility(float QoSAccessibility) {
        this.QoSAccessibility = QoSAccessibility;
    }


    /**
     * Maps a criterion name to a numeric field. Names must match exactly, including case. Any
     * other name, NFP keys included, yields 0, and a null name throws NullPointerException. The
     * int score is widened to float, and trustValue and points cannot be reached by name.
     */
    public float getValue(String name) {
        float value = 0;
        if (name.equals("score"))
            value = getScore();
        else if (name.equals("qos:cost"))
            value = getQoSCost();
        else if (name.equals("qos:general"))
            value = getQoSGeneral();
        else if (name.equals("qos:duration"))
            value = getQoSDuration();
        else if (name.equals("qos:availability"))
            value = getQoSAvailability();
        else if (name.equals("qos:accessibility"))
            value = getQoSAccessibility();
        return value;
    }

    // Return true if service match evaluates filters to true.
    // Service matches the filter if it does NOT evaluate false to the given
    // filter.
    public boolean evalFilter(Filter filter) {
        float value = getValue(filter.getName());
        // Both bounds are inclusive. With isIsUpperLimit true, a match passes when its value is at
        // or below the limit; otherwise it passes when the value is at or above. Example: value 3
        // with limit 3 passes either way.
        if (filter.isIsUpperLimit())
            return value <= filter.getLimit();
        return value >= filter.getLimit();
    }

    /**
     * Every filter must pass, and evaluation stops at the first failure. An empty array passes
     * every match, and a null array throws NullPointerException.
     */
    public boolean evalFilters(Filter[] filters) {
        boolean retval = true;
        for (int j = 0; j < filters.length; j++) {
            if (!evalFilter(filters[j])) {
                retval = false;
                break;
            }
        }
        return retval;
    }

    public void setQoSGeneral(float QoSGeneral) {
        this.QoSGeneral = QoSGeneral;
    }

    public Map getNFPs() {
        return NFPs;
    }

    public void setNFPs(Map NFPs) {
        this.NFPs = NFPs;
    }

    public Map getFacts() {
        return facts;
    }

    public void setFacts(Map facts) {
        this.facts = facts;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

}
