// Stand-in for InterProlog's PrologEngine: the calls WSMatcher makes on a Prolog engine.
package com.declarativa.interprolog;

public abstract class PrologEngine {

    /** Runs the goal once; true when it succeeds. */
    public abstract boolean deterministicGoal(String goal);

    /**
     * Runs the goal once and returns the bindings of the variables listed in resultVars, e.g.
     * "[TM]", as TermModels; null when the goal fails. A Prolog error throws.
     */
    public abstract Object[] deterministicGoal(String goal, String resultVars);

    /** Runs the goal once; false when it fails or the engine is gone. */
    public abstract boolean command(String goal);

    /** Ends the Prolog process. */
    public abstract void shutdown();
}
