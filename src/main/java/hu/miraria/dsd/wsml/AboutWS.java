/*
 * Holds a service's name, digXml text and a map from condition type to a two-dimensional array of
 * clause strings. getClauseSet and getClause read that map, and toString(type) renders one entry.
 * The no-argument toString renders four fixed keys: precondition, assumption, postcondition and
 * effect.
 */
package hu.miraria.dsd.wsml;

import java.util.HashMap;
import java.util.Map;

public class AboutWS 
{
	public AboutWS()
	{
		clauses = new HashMap();
	}
    public String name;
    public String digXml;

    /**
     * Values must be String[][], since every reader casts to that; keys are condition types such
     * as those toString prints.
     */
    public Map clauses;
    
    public String[][] getClauseSet(String condType)
    {
    	return (String[][])clauses.get(condType);
    }
    
    public String getClause(String type, int clauseSet, int clauseNum)
    {
    	String[][] clauseArr = (String[][])clauses.get(type);
    	// An absent type makes clauseArr null and throws NullPointerException; indices out of
    	// range throw ArrayIndexOutOfBoundsException.
    	return clauseArr[clauseSet][clauseNum]; 
    }
    
    public String toString(String type)
    {
        StringBuffer buf = new StringBuffer();
        String[][] target = (String[][])clauses.get(type);
        // A missing or zero-length entry prints as "empty", but a clause set that holds zero
        // clauses contributes no lines.
        if(target == null || target.length == 0)
        {
          return "empty\n";
        }
        for(int i=0; i<target.length;i++)
        {
          for(int j=0; j<target[i].length;j++)
          {
            // Each clause becomes one line "set,index clause"; for example target[1][0] = "a"
            // gives "1,0 a".
            buf.append(i+","+j+" "+target[i][j]+"\n");  
          }
        }
        return buf.toString();    	
    }
        
    public String toString()
    {
	    StringBuffer buf = new StringBuffer();
        buf.append("SERVICE: "+name+"\n");
    	buf.append("PRECONDITION:\n");
    	buf.append(toString("precondition"));
        buf.append("\nASSUMPTION:\n");
        buf.append(toString("assumption"));
        buf.append("\nPOSTCONDITION:\n");
        buf.append(toString("postcondition"));
    	buf.append("\nEFFECT:\n");
	    buf.append(toString("effect"));    
        return buf.toString();
    }
}
