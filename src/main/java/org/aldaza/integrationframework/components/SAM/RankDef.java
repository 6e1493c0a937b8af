/*
 * Orders two ServiceMatch objects by the single value that ServiceMatch.getValue returns for the
 * stored name; the order is descending unless ascending is set.
 */
package org.aldaza.integrationframework.components.SAM;

import java.io.Serializable;

public class RankDef
                                                                    implements Serializable {

    private String name;


    public RankDef() {
    }

    public RankDef(String name, boolean ascending) {
        setName(name);
        setAscending(ascending);
    }

    private boolean ascending = false;


    /**
     * Example: values 2 and 5 give -1; with ascending false, the default, the sign flips to 1, so
     * the larger value sorts first. NaN or an unknown name yields 0.
     */
    public int compare(Object o1, Object o2) {
        ServiceMatch sm1 = (ServiceMatch) o1;
        ServiceMatch sm2 = (ServiceMatch) o2;

        float v1 = sm1.getValue(getName());
        float v2 = sm2.getValue(getName());

        int c = 0;
        if (v1 < v2)
            c = -1;
        if (v1 > v2)
            c = 1;
        if (!isAscending())
            c = -c;

        return c;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

}
