/*
 * Turns the WSML ontologies and service descriptions held in the SAM cache into Prolog files,
 * onto.pl and wslist.pl. It loads them into one shared SWI-Prolog subprocess and answers discovery
 * requests against them. reindex rebuilds both files and replaces the engine. discover writes the
 * goal and the selected services to goal.pl, calls reindex when a restart is needed, consults
 * goal.pl and runs a findall over match/7. It then groups each solution per service into a
 * GoalAnswer and ranks it. The engine, both maps, the directories and the restart time are static
 * and shared, and reindex and discover both lock on the class. setPrologDir must be called first,
 * because every file path is prologDir plus a file name.
 */
package hu.miraria.dsd.wsml;

import com.atos.integrationframework.exception.IFException;
import com.declarativa.interprolog.PrologEngine;
import com.declarativa.interprolog.SWISubprocessEngine;
import com.declarativa.interprolog.TermModel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.aldaza.integrationframework.components.SAM.DiscoveryParameters;
import org.wsmo.common.exception.InvalidModelException;
import org.wsmo.wsml.ParserException;

/** Service discovery component. Controls SWI Prolog. */
public class WSMatcher {

    // === CONSTANTS ===

    protected static final Logger log4j =
            Logger.getLogger(WSMatcher.class);

    // === VARIABLES ===

    /** data directory for ontologies and services */
    private static String rootDir = null;
    /** prolog subfolder */
    private static String prologDir = null;
    /** debug mode trigger */
    public static boolean debug = false;


    /**
     * Maps each cache ontology id to its parsed AboutOnto. parseOntologies puts or overwrites
     * entries and never clears them.
     */
    protected static HashMap ontologies = new HashMap();
    /**
     * Maps each service id to its parsed AboutWS. parseServices clears and refills it, and
     * discover uses it to attach the AboutWS to each match and, through its size, to decide on a
     * restart.
     */
    protected static HashMap services = new HashMap();

    /** Local prolog engine. Static make it singleton. */
    private static PrologEngine engine;
    /**
     * Set each time reindex starts a new engine. discover measures elapsed time against it before
     * restarting an engine that does not respond.
     */
    private static Date lastEngineRestart;
    /* check restart in every 5 minutes */
    private static long engineRestartInterval = 5L * 60L * 1000L;

    public static boolean noReindexAtStartup = false;
    /**
     * When true, reindex skips re-parsing and the engine simply reloads whatever .pl files are
     * already in prologDir.
     */
    public static boolean noReindex = false;

    /**
     * Per-instance converter from WSML text to the About* objects and their clause sets.
     */
    protected WsmlConverter converter = new WsmlConverter();

    // === CODE ===

    public WSMatcher()
            throws IllegalAccessException, IOException,
            ParserException, InvalidModelException, SAMException {
    }

    /**
     * Appends a trailing slash, so "web" becomes "web/". The argument must not be null, since
     * endsWith is called on it.
     */
    public static void setRootDir(String root) {
        if (!root.endsWith("/")) root += "/";
        rootDir = root;
        log4j.debug("Root dir set to: " + rootDir);
    }

    /**
     * The slash matters because file names are concatenated directly: without it, "pl" would give
     * "plonto.pl" instead of "pl/onto.pl".
     */
    public static void setPrologDir(String dir) {
        if (!dir.endsWith("/")) dir += "/";
        prologDir = dir;
        log4j.debug("Prolog dir set to: " + prologDir);
    }

    /**
     * Regenerates the Prolog sources, starts a fresh SWI-Prolog process and consults matcher.pl,
     * onto.pl and wslist.pl in that order. Each consult result is only logged, so a failed load
     * does not stop the method.
     */
    public void reindex()
            throws IllegalAccessException, IOException,
            ParserException, InvalidModelException, SAMException, IFException {
        // One reindex or discovery at a time: they share the .pl files and the engine.
        synchronized (WSMatcher.class) {
            // re-parsing
            log4j.debug("REREADING ONTOLOGIES AND SERVICES");
            long time0 = new Date().getTime();
            if (!noReindex) {
                // Each map is locked while it is rebuilt, in addition to the class lock.
                synchronized (ontologies) {
                    parseOntologies();
                }
                synchronized (services) {
                    parseServices();
                }
            }

            long time1 = new Date().getTime();
            log4j.debug("WS+onto parse time: " + (time1 - time0));
            SAM.getInstance();
            // The debug flag is re-read from SAM.prologDebug on every reindex. It is passed to the
            // new engine and makes discover turn on the prolog.log protocol.
            debug = SAM.getBooleanProperty("SAM.prologDebug");
            log4j.debug("debug: " + debug);

            // prolog engine (re-)start
            String cmd = SAM.getProperty("SAM.prologCmd");
            log4j.info("Starting prolog with: " + cmd);
            // The new engine is created before the old one is shut down. If the constructor
            // throws, the assignment never happens and the previous engine is left in place and
            // running.
            PrologEngine previous = engine;
            engine = new SWISubprocessEngine(cmd, debug);
            if (previous != null) previous.shutdown();

            lastEngineRestart = new Date();
            log4j.debug("Prolog dir: " + prologDir);
            // Changes Prolog's working directory to prologDir, so the relative consults of
            // matcher.pl, onto.pl, wslist.pl and later goal.pl resolve there.
            log4j.debug("Set working dir: " +
                    engine.deterministicGoal("working_directory(_,'" + prologDir + "')"));
            log4j.debug("Loading base code..." +
                    engine.deterministicGoal("consult('matcher.pl')"));

            long time2 = new Date().getTime();
            log4j.debug("Prolog init time: " + (time2 - time1));

            log4j.debug("Loading ontologies..." +
                    engine.deterministicGoal("consult('onto.pl')"));


            long time3 = new Date().getTime();
            log4j.debug("Ontologies load time: " + (time3 - time2));

            log4j.debug("Loading WS descriptions..." +
                    engine.deterministicGoal("consult('wslist.pl')"));
            long time4 = new Date().getTime();
            log4j.debug("Services load time: " + (time4 - time3));
        }
    }

    /** Parse all known ontologies */
    public String parseOntologies() throws
            SAMException, IllegalAccessException, IOException {

        // The file is truncated to a single newline before the loop appends each ontology's code
        // to it.
        String prologFile = prologDir + "onto.pl";
        Utils.saveFile(prologFile, "\n");

        Cache cache = SAM.getCache();
        String[] files = cache.getOntologyIds();

        // Each ontology is parsed on its own. A failure is logged and skipped, so one bad ontology
        // does not stop the others from being written.
        for (int i = 0; i < files.length; i++) {
            try {
                log4j.debug("READING: " + files[i]);

                String wsml = cache.getOntology(files[i]);
                AboutOnto onto = converter.parseOntology(wsml);
                onto.name = files[i];

                StringBuffer code = new StringBuffer();
                // An ontology with no Prolog code writes nothing to the file but is still put in
                // the map. The header replaces CR and LF with spaces so the % comment stays on one
                // line.
                if (onto.prolog.length() > 0) {
                    code.append("\n%%% " + onto.name.replace('\n', ' ').replace('\r', ' ') + "\n");
                    code.append(onto.prolog);
                }

                ontologies.put(onto.name, onto);
                Utils.appendFile(prologFile, code.toString());
            } catch (Exception ex) {
                log4j.error("Could not parse ontology: " + files[i], ex);
            } // try
        }
        log4j.debug("ONTOLOGY LIST written to: " + prologFile);
        return prologFile;
    }

    public String parseServices() throws
            IllegalAccessException, IOException, SAMException {

        String prologFile = prologDir + "wslist.pl";
        // wslist.pl is reset and the service map is cleared, so after this call both hold only the
        // services that parsed in this run.
        Utils.saveFile(prologFile, "\n");
        services.clear();

        Cache cache = SAM.getCache();
        String[] files = cache.getServiceIds();

        for (int i = 0; i < files.length; i++) {
            try {
                log4j.debug("READING: " + files[i]);
                String wsml = cache.getService(files[i]);
                // A service that throws while being parsed is logged and left out of both the file
                // and the map.
                AboutWS ws = converter.parseWebService(files[i], wsml);
                ws.name = files[i];
                StringBuffer code = new StringBuffer();
                // The five clause sets are written in a fixed order. A null set writes nothing.
                addClauses(code, ws.name, "postcondition",
                        ws.getClauseSet("postcondition"));
                addClauses(code, ws.name, "effect", ws.getClauseSet("effect"));
                addClauses(code, ws.name, "assumption", ws.getClauseSet("assumption"));
                addClauses(code, ws.name, "precondition", ws.getClauseSet("precondition"));
                addClauses(code, ws.name, "required", ws.getClauseSet("required"));

                services.put(ws.name, ws);
                Utils.appendFile(prologFile, code.toString());
            } catch (Exception ex) {
                log4j.error("Could not parse service: " + files[i], ex);
            } // try
        }
        log4j.debug("SERVICE LIST written to: " + prologFile);
        return prologFile;
    }

    /**
     * Writes one rule per clause group. For name "ws1", type effect and clauses {{"a","b"}} it
     * produces webservice('ws1', 0,effect, C) :- C=[ a, b]., with each element on its own line.
     * The index j is what discover later reads back as wsPos, and an empty group yields C=[].
     */
    private void addClauses(StringBuffer code, String name, String type,
                            String[][] clauses) {
        if (clauses == null) return;
        for (int j = 0; j < clauses.length; j++) {
            log4j.debug("Writing out: " + name + ", " + type + ", " + j);
            code.append("\nwebservice(" + quoteAtom(name) + ", " +
                    j + "," + type + ", C) :- \n C=[\n  ");
            code.append(Utils.join(clauses[j], ",\n  "));
            code.append("].\n");
        }
    }

    /**
     * Builds a single-quoted Prolog atom: it doubles any single quote and escapes backslash,
     * newline and carriage return, so "a'b" becomes 'a''b'.
     */
    private static String quoteAtom(String s) {
        StringBuffer b = new StringBuffer("'");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'') b.append("''");
            else if (c == '\\') b.append("\\\\");
            else if (c == '\n') b.append("\\n");
            else if (c == '\r') b.append("\\r");
            else b.append(c);
        }
        b.append('\'');
        return b.toString();
    }

    /**
     * Same layout as addClauses, but every rule is keyed by the fixed goal atom g, for example
     * goal(g, 0, effect,G) :- G=[ ... ].
     */
    private void addGoalClauses(StringBuffer code, String type,
                                String[][] clauses) {
        if (clauses == null) return;
        for (int j = 0; j < clauses.length; j++) {
            log4j.debug("Writing out goal: " + j);
            code.append("\ngoal(g, " + j + ", " + type + ",G) :- G=[\n  ");
            code.append(Utils.join(clauses[j], ",\n  "));
            code.append("].\n");
        }
    }

    /** Parses the goal and writes it, with the selected services, to goal.pl */
    public AboutGoal getGoal(String wsml, String[] serviceList)
            throws FileNotFoundException, IOException,
            ParserException, InvalidModelException, SAMException, IllegalAccessException {

        // goal.pl is overwritten on every call. All callers share it and the one engine; discover
        // calls this under the class lock.
        AboutGoal goal = converter.parseGoal(wsml);

        // Joins the quoted service ids, so {"s1","s2"} gives selectedWS(['s1', 's2']) and an empty
        // array gives selectedWS([]).
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < serviceList.length; i++) {
            buf.append(quoteAtom(serviceList[i]));
            if (i < serviceList.length - 1) buf.append(", ");
        }
        String prelude = "selectedWS([" + buf + "]).\n";

        StringBuffer code = new StringBuffer(prelude);

        code.append("\n");
        addGoalClauses(code, "postcondition",
                goal.getClauseSet("postcondition"));
        addGoalClauses(code, "effect", goal.getClauseSet("effect"));
        addGoalClauses(code, "assumption", goal.getClauseSet("assumption"));
        addGoalClauses(code, "precondition", goal.getClauseSet("precondition"));
        addGoalClauses(code, "required", goal.getClauseSet("required"));


        // goal.pl is rewritten in full on every call, and its path is recorded on the returned
        // goal.
        String prologFile = prologDir + "goal.pl";
        Utils.saveFile(prologFile, code.toString());
        log4j.debug("GOAL written to: " + prologFile);
        goal.file = prologFile;
        return goal;
    }

    /**
     * Expects a Prolog list of two-element lists, so [[a,b],[c,d]] maps a to b and c to d. A
     * repeated key keeps the last value, and an element with fewer than two items throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Map termMap(TermModel terms) {
        Map map = new HashMap();
        TermModel[] solutions = terms.flatList();
        for (int i = 0; i < solutions.length; i++) {
            TermModel pair[] = solutions[i].flatList();
            map.put(pair[0].toString(), pair[1].toString());
        }
        return map;
    }

    /** Overall flow control for the discovery. */
    public GoalAnswer discover(String wsml) throws FileNotFoundException,
            IOException, ParserException, InvalidModelException,
            SAMException, IllegalAccessException {

        // Delegates with no selected services and default parameters.
        return discover(wsml, new String[0], new DiscoveryParameters());
    }

    /** Overall flow control for the discovery. */
    public GoalAnswer discover(String wsml, String[] serviceList) throws
            FileNotFoundException, IOException, ParserException,
            InvalidModelException, SAMException, IllegalAccessException {

        // Delegates with default parameters.
        return discover(wsml, serviceList, new DiscoveryParameters());
    }

    /** Overall flow control for the discovery. */
    public GoalAnswer discover(String wsml, DiscoveryParameters parameters) throws
            FileNotFoundException, IOException, ParserException,
            InvalidModelException, SAMException, IllegalAccessException {

        // Delegates with no selected services.
        return discover(wsml, new String[0], parameters);
    }

    /** Overall flow control for the discovery. */
    public GoalAnswer discover(String wsml, String[] serviceList, DiscoveryParameters parameters) throws
            FileNotFoundException, IOException, ParserException,
            InvalidModelException, SAMException, IllegalAccessException {
        // Held for the whole discovery, so goal.pl, the engine and the service map cannot be
        // replaced by another reindex or discover in the meantime.
        synchronized (WSMatcher.class) {
            long startTime = new Date().getTime();
            GoalAnswer answer = new GoalAnswer();

            // A blank goal returns an empty answer without writing goal.pl or touching the engine.
            if (wsml.trim().length() == 0) return answer;

            // Called outside the try block, so goal parse errors propagate to the caller instead
            // of landing in answer.error.
            answer.goal = getGoal(wsml, serviceList);

            try {
                boolean restartNeeded = false;
                // An empty service map means nothing has been indexed yet, or every service failed to
                // parse, so the engine is always rebuilt. Otherwise it is rebuilt only when it does
                // not answer "nl" and more than five minutes have passed since lastEngineRestart.
                // Inside that window an unresponsive engine is not restarted, and the check below
                // fails instead. The engine is rebuilt as well while it is missing, because a reindex
                // has filled the service map but could not start it.
                if (services.size() == 0 || engine == null) {
                    restartNeeded = true;
                } else if (!engine.command("nl") &&
                        (new Date().getTime() - lastEngineRestart.getTime()) > engineRestartInterval) {
                    restartNeeded = true;
                }

                if (restartNeeded) {
                    // Any exception from reindex is caught by the Throwable handler below and ends
                    // up in answer.error.
                    reindex();
                }

                // Liveness probe: the engine must accept the nl command, whether it was just
                // restarted or not.
                if (!engine.command("nl")) {
                    throw new SAMException("Prolog engine could not be started");
                }

                if (debug) {
                    boolean success = engine.deterministicGoal("protocol('prolog.log')");
                    log4j.debug("Logging prolog output: " + success);
                }

                long startTime2 = new Date().getTime();
                log4j.debug("Preparation time: " + (startTime2 - startTime));

                // The consult result is only logged. A failed load shows up later as a failed or
                // empty query.
                boolean success = engine.deterministicGoal("consult('goal.pl')");
                log4j.debug("Loading goal..." + success);

                long endTime2 = new Date().getTime();
                log4j.debug("Goal load time: " + (endTime2 - startTime2));


                long startTime3 = new Date().getTime();
                log4j.debug("Query started");
                // findall gathers every match/7 solution as a six-element list
                // [Gnum,W,Wnum,M,MG,NG], and buildTermModel binds the collection to TM. A null
                // result means the goal as a whole failed.
                Object[] bindings = engine.
                        deterministicGoal("findall([Gnum,W,Wnum,M,MG,NG], " +
                                "match([], Gnum, W, Wnum, M, MG, NG), X), " +
                                " buildTermModel(X,TM)", "[TM]");
                if (bindings == null) throw new SAMException("Prolog query failed");
                TermModel list = (TermModel) bindings[0];
                log4j.debug("Query finished");

                long endTimeQ = new Date().getTime();
                log4j.debug("Query time: " + (endTimeQ - startTime3));

                if (list.isList()) {
                    TermModel[] solutions = list.flatList();
                    for (int i = 0; i < solutions.length; i++) {
                        log4j.debug("Next solution...");
                        // convert solution to result entries
                        TermModel[] fields = solutions[i].flatList();

                        GoalWSMatch match = new GoalWSMatch();
                        // The field order follows the findall template: goal clause index, service
                        // name, service clause index, then the three counts. A non-integer value
                        // throws NumberFormatException, which the handler below catches.
                        match.gPos = Integer.parseInt(fields[0].toString());
                        match.serviceName = fields[1].toString();
                        match.wsPos = Integer.parseInt(fields[2].toString());
                        // The lookup returns null when Prolog names a service that is not in the
                        // current map.
                        match.service = (AboutWS) services.get(match.serviceName);
                        match.goal = answer.goal;
                        match.countMatchedWS = Integer.parseInt(fields[3].toString());
                        match.countMatchedG = Integer.parseInt(fields[4].toString());
                        match.countGoal = Integer.parseInt(fields[5].toString());

                        log4j.debug("W: " + match.serviceName + ' ' + match.wsPos);

                        // Matches are grouped by service name, so one GoalMatch gathers every
                        // goal-clause and service-clause pair found for that service.
                        GoalMatch gm = (GoalMatch) answer.matches.get(match.serviceName);

                        if (gm == null) {
                            gm = new GoalMatch(match.serviceName);
                            answer.matches.put(match.serviceName, gm);
                        }

                        gm.matches.add(match);
                    }
                }

                long endTime3 = new Date().getTime();
                log4j.debug("Result conversion time: " + (endTime3 - endTimeQ));
                log4j.debug("Discovery time: " + (endTime3 - startTime3));

                // Ranking runs only after all solutions are grouped.
                answer.rank();

                long endTime5 = new Date().getTime();
                log4j.debug("Result rank time: " + (endTime5 - endTime3));
            } catch (Throwable ex) {
                log4j.error("ERROR", ex);
                answer.error = ex.getMessage();
            } // try

            long endTime = new Date().getTime();
            log4j.debug("Discovery() for " + services.size() +
                    " services total time (ms): " +
                    (endTime - startTime));
            // Guards the per-service average against division by zero when no services are loaded.
            if (services.size() > 0) {
                log4j.debug("Per service discovery time: " +
                        (endTime - startTime) / services.size());
            }

            return answer;
        }
    }

    /**
     * Demo run: it initializes SAM, sets the root to web/, discovers one goal file, and prints
     * each ranked service with the ignored service and goal WSML of its best match.
     */
    public static void main(String[] args) throws Exception {

        SAM.getInstance();
        setRootDir("web/");
        WSMatcher matcher = new WSMatcher();


        String goalWsml = Utils.readFile("web/data/Goals/flightBuyerGoal_AT-AT.wsml");
        GoalAnswer answer = matcher.discover(goalWsml);


        Iterator it1 = answer.rankedMatches.iterator();
        while (it1.hasNext()) {
            GoalMatch m = (GoalMatch) it1.next();
            System.out.println("W: " + m.serviceName);
            System.out.println("Iws: " + m.best.wsIgnoredWSML);
            System.out.println("Ig: " + m.best.gIgnoredWSML);
            System.out.println();
        }

        System.exit(1);

        goalWsml = Utils.readFile("web/data/Goals/shuttleBookingGoal.wsml");
        answer = matcher.discover(goalWsml);

        System.out.println("END");
    }

}
