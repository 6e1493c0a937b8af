/*
 * Runs one agent session: it finds services for a WSML goal, lets the caller narrow, reorder and
 * pick from stored results, and then runs the chosen service or a composition of services.
 * discover either hands the goal to a DiscoveryMonitor thread (when RTC is on) or asks OM for
 * candidates and has WSMatcher match them, building a ServiceMatch from each cached service
 * description. Every result is stored under a string id taken from one shared counter, and filter
 * and rank create new stored results from older ones. Executing a composition runs on a CEEMonitor
 * thread that takes turns with the calling thread; the SWSE side calls requestInput and
 * selectService to hand control back to the UI. discover must run before select or the no-argument
 * execute, because it sets up the selection list and the last goal and slots.
 */
package hu.miraria.dsd.wsml;

import com.atos.integrationframework.exception.IFException;

import de.dalletro.aldaza.OM.Types.Assumption;
import de.dalletro.aldaza.OM.Types.Capability;
import de.dalletro.aldaza.OM.Types.Effect;
import de.dalletro.aldaza.OM.Types.ObjectType;
import de.dalletro.aldaza.OM.Types.Postcondition;
import de.dalletro.aldaza.OM.Types.Precondition;
import de.dalletro.aldaza.OM.Types.Query;
import de.dalletro.aldaza.OM.Types.ResultElement;
import de.dalletro.aldaza.OM.Types.ResultSet;
import de.dalletro.aldaza.OM.Types.SearchResult;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.aldaza.integrationframework.components.SAM.CheckParameters;
import org.aldaza.integrationframework.components.SAM.CheckResult;
import org.aldaza.integrationframework.components.SAM.DiscoveryParameters;
import org.aldaza.integrationframework.components.SAM.DiscoveryResult;
import org.aldaza.integrationframework.components.SAM.ExecutionContext;
import org.aldaza.integrationframework.components.SAM.FilterParameters;
import org.aldaza.integrationframework.components.SAM.InstanceObj;
import org.aldaza.integrationframework.components.SAM.RankParameters;
import org.aldaza.integrationframework.components.SAM.ServiceMatch;
import org.aldaza.integrationframework.connector.INFRAWEBSIFConnector;
import org.aldaza.integrationframework.delegate.OM.IOMMessageDelegate;
import org.aldaza.integrationframework.delegate.SWSE.SWSEMessageDelegate;
import org.wsmo.common.exception.InvalidModelException;
import org.wsmo.execution.common.nonwsmo.Context;
import org.wsmo.execution.common.nonwsmo.WSMLDocument;
import org.wsmo.wsml.ParserException;

public class UserAgentImpl {

  protected static final Logger log4j = Logger.getLogger(UserAgentImpl.class);

  /**
   * Used as the session id for DiscoveryMonitor, as the prefix of execution ids and as the agent
   * id of each ExecutionMonitor; the constructor does not set it, so it must be assigned before
   * discover or execute.
   */
  public String id;

  /**
   * Read again from the SAM properties at the start of each discover, so the initial value only
   * matters before the first call.
   */
  private boolean doFirstStep = true;

  /**
   * Maps each result id to its DiscoveryResult; discover, filter and rank add entries and nothing
   * here removes them, so older ids stay valid for later filter or rank calls.
   */
  private Map results = new HashMap();

  private DiscoveryResult lastResult;

  /**
   * A single counter shared by discover, filter and rank, so ids never collide across the three;
   * the first result gets id "1".
   */
  private int resultsSeq = 0;

  /**
   * Suffix of execution ids built as id + "_" + execSeq; it is raised after each direct
   * invocation.
   */
  private int execSeq = 0;

  protected INFRAWEBSIFConnector ifconnector = null;

  private WsmlConverter converter = new WsmlConverter();

  /**
   * Service ids picked through select when no discovery monitor exists; a top-level discover
   * resets it, and the no-argument execute accepts exactly one entry.
   */
  private List selServices;

  private Map<String, ServiceMatch[]> alternatives;

  /**
   * Static, so monitors from every agent instance share one map keyed by execution id.
   */
  private static Map<String, ExecutionMonitor> executions = new HashMap<String, ExecutionMonitor>();

  /**
   * Fallback goal and slots for execute(serviceId, goal, slots) when either argument is null.
   */
  private String lastGoal;

  private Map lastSlots;

  /**
   * One row per step of the composition, each row holding that step's alternatives with the
   * current choice first; null means no composition, which switches how execute, userInput and
   * replaceService behave.
   */
  protected ServiceMatch[][] serviceComposition;

  public UserAgentImpl(final INFRAWEBSIFConnector ifc) {
    this.ifconnector = ifc;
  }

  Map getSlots(final String goal) {
    return WsmlConverter.getSlots(goal);
  }

  String getGoal(final String iri) throws UnsupportedEncodingException, FileNotFoundException, IOException, SAMException {
    return SAM.getCache().getGoal(iri);
  }

  DiscoveryResult discover(final String goal, final Map slots,
      final DiscoveryParameters parameters) throws IllegalAccessException,
      IOException, ParserException, InvalidModelException, SAMException, IFException {
    return discover(goal, slots, parameters, false);
  }

  /**
   * With inComposition true the selection, last goal and composition are kept and the RTC path is
   * skipped, so nested calls do not wipe the state of the outer discovery.
   */
  DiscoveryResult discover(final String goal, final Map slots,
      final DiscoveryParameters parameters, final boolean inComposition)
      throws IllegalAccessException, IOException, ParserException, InvalidModelException, SAMException, IFException {

    // a new top-level discovery resets the selection and the composition
    if (!inComposition) {
      selServices = new ArrayList();
      alternatives = new HashMap<String, ServiceMatch[]>();

      lastGoal = goal;
      lastSlots = slots;

      serviceComposition = null;
    }

    // Both flags are reread on every call, so a property change affects the next discovery without
    // a new agent.
    doFirstStep = SAM.getBooleanProperty("SAM.doFirstStepInDiscovery");
    boolean useRTC = SAM.getBooleanProperty("SAM.useRTC");

    long startTime = new Date().getTime();

    // The slots are filled into the goal here, but keyword extraction below still parses the raw
    // goal.
    String preparedGoal = WsmlConverter.prepareGoal(goal, slots);

    SAM.logThisFile("preparedGoal.wsml", preparedGoal);

    DiscoveryResult result = new DiscoveryResult();
    // The result is numbered and stored before any discovery work, so a discovery that throws
    // later still leaves a stored entry with no services.
    resultsSeq++;
    result.setId(String.valueOf(resultsSeq));

    result.setGoal(preparedGoal);

    results.put(result.getId(), result);
    lastResult = result;

    if (useRTC && !inComposition) {
      // prepare DiscoveryMonitor
      DiscoveryMonitor dmon = DiscoveryMonitor.newMonitor(Thread
          .currentThread(), id);
      // The monitor thread reads this goal once it starts; dmon.start() runs inside the lock, and
      // scfTurn then hands control to it and blocks until it yields back.
      dmon.goal = preparedGoal;
      synchronized (dmon) { // the SCF thread can take its first turn only once this one waits
        dmon.start(); // starts SCF

        // release SCF to work
        dmon.scfTurn();
      }

      // take the results from SCF
      result = processSCFResults(dmon, result);
    } else {

      // Stays null when the first step is off or OM returns no hits; with the first step on and
      // zero hits, WSMatcher is still called with a null list.
      String serviceList[] = null;

      // do first step if desired
      if (doFirstStep) {
        WsmlExtractor extractor = new WsmlExtractor();
        extractor.parse(goal);
        Map keywords = extractor.getGoalKeywords();

        // prepare query for OM
        IOMMessageDelegate om = (IOMMessageDelegate) ifconnector
            .getAppMessageInterface(IOMMessageDelegate.class);

        Query q = new Query();
        q.setObjectType(ObjectType.service);

        Capability capability = new Capability();
        q.setCapability(capability);

        // Each enabled check adds one part of the capability whose content is the matching goal
        // keywords joined by spaces, e.g. preconditions ["a","b"] become "a b".
        if (parameters.isCheckPrecondition()) {
          Precondition precond = new Precondition();
          precond.setContent(Utils.join((Collection) keywords
              .get("preconditions"), " "));
          capability.setPrecondition(precond);
        }

        if (parameters.isCheckAssumption()) {
          Assumption assump = new Assumption();
          assump.setContent(Utils.join((Collection) keywords.get("assumptions"),
              " "));
          capability.setAssumption(assump);
        }

        if (parameters.isCheckPostcondition()) {
          Postcondition postcond = new Postcondition();
          postcond.setContent(Utils.join((Collection) keywords
              .get("postconditions"), " "));
          capability.setPostcondition(postcond);
        }

        if (parameters.isCheckEffect()) {
          Effect eff = new Effect();
          eff.setContent(Utils.join((Collection) keywords.get("effects"), " "));
          capability.setEffect(eff);
        }

        // run OM search on goal
        SearchResult omResult = om.iOM_searchForWSMOObjects(q);

        ResultSet omSet = omResult.getResultSet();
        ResultElement[] omList = omSet.getResultElement();

        log4j.debug("OM finished in " + omResult.getSearchTime()
            + " and found " + omList.length);

        // OM identifiers are kept in OM's order; lexical similarity is only logged.
        if (omList.length > 0) {
          serviceList = new String[omList.length];
          for (int i = 0; i < omList.length; i++) {
            ResultElement elem = omList[i];
            log4j.debug("OM found: " + elem.getLexicalSimilarity() + " "
                + elem.getIndentifier());
            serviceList[i] = elem.getIndentifier();
          }
        }
      }

      // get check service for OM results
      WSMatcher matcher = new WSMatcher();

      GoalAnswer answer = null;

      if (doFirstStep) {
        // With the first step the matcher checks only the OM candidates; without it, it matches
        // the goal on its own.
        answer = matcher.discover(preparedGoal, serviceList, parameters);
      } else {
        answer = matcher.discover(preparedGoal, parameters);
      }

      // transform results and alternatives
      if (answer.matches != null && answer.matches.size() > 0) {

        Cache cache = SAM.getCache();

        // Sized from matches but filled only from rankedMatches, in ranked order.
        ServiceMatch services[] = new ServiceMatch[answer.matches.size()];
        int i = 0;
        if (answer.rankedMatches != null) {
          for (Iterator it = answer.rankedMatches.iterator(); it.hasNext();) {
            ServiceMatch sm = new ServiceMatch();
            GoalMatch gm = (GoalMatch) it.next();

            sm.setId(gm.serviceName);
            // The normalized score is stored, not the raw one.
            sm.setScore(gm.scoreNormalized());

            // setting NFPs
            String wsml = cache.getService(sm.getId());
            // Both the non-functional properties and the facts come from the same cached WSML of
            // the service.
            Map nfp = converter.getNFPData(wsml);
            sm.setNFPs(nfp);

            Map facts = converter.describeService(wsml);
            sm.setFacts(facts);

            // A name with several values is joined with spaces into one string.
            if (nfp.get("name") != null) {
              sm.setName(Utils.join((Collection) nfp.get("name"), " "));
            }

            // FINDING THE POINTS
            if (facts.get("pointsMinimum") != null) {
              // A pointsMinimum that does not parse as an int is ignored and leaves points unset.
              try {
                sm.setPoints(Integer.parseInt((String) facts
                    .get("pointsMinimum")));
              } catch (Exception ex) {
              }
            }

            // Trying to fill in QoS data
            fillInQoSData(sm);

            services[i] = sm;
            i++;
          }
        }

        result.setServices(services);
        // Elapsed milliseconds since the start of this call; it is set only when there are
        // matches.
        result.setResponseTime(new Date().getTime() - startTime);
        // Counts every service known to WSMatcher, not only the matched ones.
        result.setAllServices(WSMatcher.services.size());

      }

      // A matcher error is attached even when matches were returned.
      if (answer.error != null) {
        result.addError(answer.error);
      }
    }

    return result;
  }


  /**
   * Sets accessibility, availability and duration in that order; any exception, such as a missing
   * property map, is logged, and the metrics after the failing one stay unset.
   */
  void fillInQoSData(final ServiceMatch sm) {
    Map qosData = sm.getNFPs();
    try {
      sm.setQoSAccessibility(getMetricsValue(qosData, "accessibility"));
      sm.setQoSAvailability(getMetricsValue(qosData, "availability"));
      sm.setQoSDuration(getMetricsValue(qosData, "executionDuration"));
    } catch (Exception ex) {
      log4j.error("Error in fillInQoSData", ex);
    }
  }

  /**
   * Returns the first value of the set that parses as a float and skips the others; with
   * {"n/a","0.95"} the result is 0.95. A missing property or no parseable value gives NaN. With
   * several parseable values, the set's iteration order decides which one wins.
   */
  float getMetricsValue(final Map qosData, final String name) {
    Set values = (Set) qosData.get(name);
    if (values != null) {
      for (Object o : values) {
        try {
          return Float.parseFloat((String) o);
        } catch (NumberFormatException ex) {
        }
      }
    }
    return Float.NaN;
  }

  /**
   * A composition from the monitor is adopted and the monitor is cleared only then; a monitor
   * result replaces the initial one and is marked as needing a selection. The decomposed flag is
   * set in every case.
   */
  DiscoveryResult processSCFResults(final DiscoveryMonitor dmon,
      final DiscoveryResult initial) {
    DiscoveryResult result = initial;
    if (dmon.composition != null) {
      this.serviceComposition = dmon.composition;
      DiscoveryMonitor.clearMonitor(dmon.sessId);
    }
    if (dmon.result != null) {
      result = dmon.result;
      result.setSelectionNeeded(true);
    }
    result.setDecomposed(true);
    return result;
  }

  /**
   * Without a monitor for this result the id is only recorded for execute and an empty result
   * comes back. With a monitor the chosen service is moved to the front, so [A,B,C] with C chosen
   * becomes [C,A,B], and the list goes to the SCF thread. serviceId must be among the result's
   * services; otherwise selIndex stays -1 and the array access throws.
   */
  DiscoveryResult select(final String resultId, final String serviceId) {
    DiscoveryMonitor dmon = DiscoveryMonitor.getMonitorForResult(resultId);
    if (dmon == null) {
      // no RTC
      selServices.add(serviceId);
      return new DiscoveryResult();
    }
    // RTC
    DiscoveryResult r = (DiscoveryResult) this.results.get(resultId);
    ServiceMatch[] services = r.getServices();
    int selIndex = -1;
    for (int i = 0; i < services.length; i++) {
      if (services[i].getId().equals(serviceId)) {
        selIndex = i;
        break;
      }
    }
    ServiceMatch sel = services[selIndex];
    // Shifts the entries before the chosen one right by one, so their relative order is kept.
    for (int i = selIndex; i > 0; i--) {
      services[i] = services[i - 1];
    }
    services[0] = sel;
    dmon.selection = services;
    // Blocks until the SCF thread yields back; the monitor then holds the next result or the final
    // composition.
    dmon.scfTurn();
    return processSCFResults(dmon, new DiscoveryResult());
  }

  /**
   * Does the filtering according to the given parameter from the given result.
   */
  DiscoveryResult filter(final String resultId,
      final FilterParameters parameters) throws SAMException {
    // The source result is left unchanged; the filtered copy gets a new id and is stored, so it
    // can be filtered or ranked again.
    DiscoveryResult result = (DiscoveryResult) this.results.get(resultId);
    if (result == null) {
      throw new SAMException("No result with this id.");
    }
    DiscoveryResult filtered = new DiscoveryResult();
    resultsSeq++;
    filtered.setId(String.valueOf(resultsSeq));
    // doing the filtering
    List newList = new ArrayList();
    ServiceMatch[] services = result.getServices();
    for (int i = 0; i < services.length; i++) {
      ServiceMatch sm = services[i];
      // Services keep their original order; only those passing every filter are kept.
      if (sm.evalFilters(parameters.getFilters())) {
        newList.add(sm);
      }
    }
    log4j.debug("FILTERED LIST: " + newList);
    filtered.setServices((ServiceMatch[]) newList.toArray(new ServiceMatch[0]));
    results.put(filtered.getId(), filtered);
    return filtered;
  }

  DiscoveryResult rank(final String resultId, final RankParameters parameters)
      throws SAMException {
    DiscoveryResult result = (DiscoveryResult) this.results.get(resultId);
    if (result == null) {
      throw new SAMException("No result with this id.");
    }
    DiscoveryResult ranked = new DiscoveryResult();
    resultsSeq++;
    ranked.setId(String.valueOf(resultsSeq));
    // The clone keeps the stored source order untouched; RankParameters acts as the Comparator for
    // the sort.
    ServiceMatch services[] = result.getServices().clone();
    Arrays.sort(services, parameters);
    ranked.setServices(services);
    results.put(ranked.getId(), ranked);
    return ranked;
  }

  /**
   * Matches the goal against this one service and then checks its QoS filters, collecting readable
   * reasons in the problem list. Any Throwable is logged and its message added as an error, and
   * the problems gathered up to that point are still returned.
   */
  CheckResult check(final String swsId, final CheckParameters parameters)
      throws SAMException {
    CheckResult result = new CheckResult();
    List problems = new ArrayList();
    try {
      Cache cache = SAM.getCache();
      try {
        // Refreshes the cached description first so the match uses current data; a refresh failure
        // is logged and the stale copy is used.
        cache.refreshObject(swsId);
      } catch (Throwable ex) {
        log4j.error("Error in refreshObject", ex);
      }

      WSMatcher matcher = new WSMatcher();
      String services[] = new String[1];
      services[0] = swsId;
      GoalAnswer answer = matcher.discover(parameters.getGoal(), services);
      if (answer.error != null) {
        result.addError(answer.error);
        problems.add(answer.error);
      }
      if (answer.matches.size() <= 0) {
        problems.add("no logical match");
      } else { // check filters
        ServiceMatch sm = new ServiceMatch();
        sm.setNFPs(converter.getNFPData(cache.getService(swsId)));
        fillInQoSData(sm);
        for (int i = 0; i < parameters.getFilters().length; i++) {
          if (!sm.evalFilter(parameters.getFilters()[i])) {
            // For example an upper-limit filter on availability with limit 0.9 gives "Value of
            // availability is above 0.9".
            problems.add("Value of " + parameters.getFilters()[i].getName()
                + " is "
                + (parameters.getFilters()[i].isIsUpperLimit() ? "above "
                    : "below ") + parameters.getFilters()[i].getLimit());
          }
        }
      }
    } catch (Throwable ex) {
      log4j.error("ERROR", ex);
      result.addError(ex.getMessage());
    }
    result.setProblems((String[]) problems.toArray(new String[0]));

    return result;
  }

  /**
   * Without a composition, the one selected service runs directly with the last goal and slots;
   * zero selections, or more than one, throws. With a composition an empty monitor is registered,
   * the CEE thread is started under the lock, and ceeTurn blocks until the engine hands control
   * back, for example to ask for input.
   */
  ExecutionContext execute() throws SAMException, ParserException, InvalidModelException, IFException, IOException {

    if (serviceComposition == null) {

      if (selServices.size() == 0) {
        throw new SAMException("No selected service.");
      } else if (selServices.size() == 1) {
        return execute((String) selServices.get(0), lastGoal, lastSlots);
      } else {
        throw new SAMException("THis should not happen!");
      }
    } else {
      log4j.debug("ext call: execute()");
      ExecutionMonitor emon = newMonitor();
      CEEMonitor cmon = CEEMonitor.newMonitor(Thread.currentThread(), this,
          emon.id);
      synchronized (cmon) { // the CEE thread can take its first turn only once this one waits
        cmon.start();
        cmon.ceeTurn();
      }
      log4j.debug("return from execute()");
      return emon.currentContext();
    }
  }

  SWSEMessageDelegate getExecutor() {
    return (SWSEMessageDelegate) ifconnector.getAppMessageInterface(SWSEMessageDelegate.class);
  }

  /**
   * The SWSE call is synchronous; the context it returns seeds a new monitor keyed by its
   * execution id. With id "ua1" and execSeq 0 the execution id sent is "ua1_0".
   */
  ExecutionContext execute(final String serviceId, final String goal, final Map slots) throws ParserException,
      InvalidModelException, IFException {
    String g = goal;
    if (g == null) {
      g = lastGoal;
    }
    Map s = slots;
    if (s == null) {
      s = lastSlots;
    }
    String preparedGoal = converter.prepareGoal(g, s);
    String input = converter.prepareInput(preparedGoal);
    SAM.logThisFile("input0.wsml", input);
    SWSEMessageDelegate swse = getExecutor();
    Context execContext = new Context(serviceId, id + "_" + execSeq);
    execContext.setInput(new WSMLDocument(input));
    execSeq++;
    Context invokedContext = swse.iSWSE_invokeWebService(serviceId, execContext);
    ExecutionMonitor mon = newMonitor(invokedContext);
    return mon.currentContext();
  }

  ExecutionContext execute(final ExecutionContext context)
      throws SAMException {
    throw new SAMException("This method is no longer supported!");
  }

  /**
   * Create a new execution monitor based on the initial context.
   */
  ExecutionMonitor newMonitor(final Context context) {
    // Keyed by the execution id that the SWSE put in the context, and that context becomes the
    // monitor's first entry.
    ExecutionMonitor mon = new ExecutionMonitor(id, context.getExecId());
    executions.put(mon.id, mon);
    mon.add(context);
    return mon;
  }

  /**
   * Create an empty monitor which will be filled with contexts.
   */
  ExecutionMonitor newMonitor() {
    // Registered under the id the new monitor holds; contexts are added to it later by the CEE
    // thread and the callbacks.
    ExecutionMonitor mon = new ExecutionMonitor(id);
    executions.put(mon.id, mon);
    return mon;
  }

  static String getAgentIdFromExecId(final String id) {
    // Looks across all agents; an unknown id gives a null monitor, and reading agentId from it
    // throws.
    return executions.get(id).agentId;
  }

  ExecutionMonitor getMonitor(final ExecutionContext context)
      throws SAMException {
    return getMonitor(context.getId());
  }

  ExecutionMonitor getMonitor(final Context context) throws SAMException {
    return getMonitor(context.getExecId());
  }

  /**
   * Unknown ids, including ones already cleared, raise SAMException rather than returning null.
   */
  ExecutionMonitor getMonitor(final String execId) throws SAMException {
    ExecutionMonitor mon = executions.get(execId);
    if (mon == null) {
      throw new SAMException("No such execution id: " + execId);
    }
    return mon;
  }

  /**
   * Once removed, every getMonitor call for this id fails.
   */
  void clearMonitor(final String id) {
    executions.remove(id);
  }

  ExecutionContext stopExecution(final ExecutionContext context)
      throws SAMException, IFException {
    // The monitor is aborted before it is removed, and its last context is returned to the caller.
    ExecutionMonitor mon = getMonitor(context);
    mon.abort();
    clearMonitor(context.getId());
    return mon.currentContext();
  }

  /**
   * Lists running executions of every agent, since the monitor map is static.
   */
  ExecutionContext[] listExecutions() throws SAMException {
    List elist = new ArrayList();
    for (Iterator mi = executions.values().iterator(); mi.hasNext();) {
      ExecutionMonitor mon = (ExecutionMonitor) mi.next();
      if (mon.isRunning()) {
        elist.add(mon.currentContext());
      }
    }
    return (ExecutionContext[]) elist.toArray(new ExecutionContext[0]);
  }

  /**
   * SAM calls this method with the current execution context. We pass it on to
   * the SWSE and return to the UI.
   *
   * @throws SAMException
   */
  ExecutionContext userInput(final ExecutionContext context)
      throws IFException, SAMException {
    log4j.debug("ext call: userInput");
    // The incoming context, carrying the user's input, is recorded first. Without a composition
    // the SWSE is invoked again with the monitor's current execution context and its reply is
    // recorded; with one, ceeTurn wakes the CEE thread, which reads that context through
    // requestInput and runs until it needs the UI again.
    ExecutionMonitor mon = getMonitor(context);
    mon.add(context);
    if (serviceComposition == null) {
      SWSEMessageDelegate swse = getExecutor();
      Context returned = swse.iSWSE_invokeWebService(context.getSwsId(), mon.currentExecContext());
      mon.add(returned);
      return mon.currentContext();
    } else {
      CEEMonitor cmon = CEEMonitor.getMonitor(context.getId());
      cmon.ceeTurn();
      log4j.debug("return from: userInput");
      return mon.currentContext();
    }
  }

  ExecutionContext userInput(final ExecutionContext context, final InstanceObj[] userInput) throws IFException, SAMException {

    // Converts the user's instances to a WSML input string on the context before the normal
    // userInput path runs.
    String input = converter.convert(userInput);
    context.setInput(input);
    return userInput(context);
  }

  /**
   * SAM calls this method with the current context and signals that the alternative service with the given name is
   * selected for use, from the alternatives.
   *
   * @throws SAMException
   */
  ExecutionContext replaceService(final ExecutionContext context, final String serviceId) throws SAMException {
    if (serviceComposition == null) {
      throw new SAMException("no composition, replaceService cannot be used");
    } else {
      log4j.debug("ext call: replaceService");
      ExecutionMonitor mon = getMonitor(context);
      mon.add(context);
      CEEMonitor cmon = CEEMonitor.getMonitor(context.getId());
      // Must be set before ceeTurn, because selectService on the CEE thread returns this field
      // once it resumes.
      cmon.selected = serviceId;
      cmon.ceeTurn();
      log4j.debug("return from: replaceService");
      return mon.currentContext();
    }
  }

  /**
   * Parses the output of the given ExecutionContext and returns the list of output slots extracted from it. Each
   * InstanceObj corresponds to an output slot and contains its possible values (will be one value in most cases) and
   * the type of the concept to which the values should be converted.
   *
   * @throws ParserException
   * @throws InvalidModelException
   */
  InstanceObj[] getTranslatedOutput(final ExecutionContext context)
      throws ParserException, InvalidModelException {
    return converter.convert(context.getOutput());
  }

  /**
   * SAM calls this method to get the lists of inputs that the SWSE asks the user to provide for the current service.
   * The output is given as an array of InstanceObj, each having a concept name and the List of possible values. The
   * context parameter is needed because there might be some specialized input, which are described by Mediators there,
   * and a list of mediators is part of the context.
   *
   * @throws FileNotFoundException
   * @throws ParserException
   * @throws InvalidModelException
   * @throws IOException
   * @throws UnsupportedEncodingException
   */
  InstanceObj[] getInputTemplates(final ExecutionContext context)
      throws UnsupportedEncodingException, FileNotFoundException,
      IOException, ParserException, InvalidModelException {
    return converter.getInputTemplates(context);
  }

  /**
   * Returns all services that implement the same goal as the one with given id.
   *
   * @throws SAMException
   */
  ServiceMatch[] getServiceAlternatives(final String serviceId)
      throws SAMException {
    // Needs a composition to exist. The break only leaves the inner loop, so if the id appears in
    // several rows the last such row wins. That row is returned without the given id, e.g. [A,B,C]
    // for B gives [A,C]; null means the id is in no row.
    ServiceMatch[] alts = null;
    for (ServiceMatch[] sa : serviceComposition) {
      for (ServiceMatch s : sa) {
        if (s.getId().equals(serviceId)) {
          alts = sa;
          break;
        }
      }
    }
    if (alts != null) {
      // Sized on the assumption that the id occurs once in the row; a repeated id would overflow
      // this array.
      ServiceMatch[] retval = new ServiceMatch[alts.length - 1];
      int i = 0;
      for (ServiceMatch s : alts) {
        if (!s.getId().equals(serviceId)) {
          retval[i] = s;
          i++;
        }
      }
      return retval;
    } else {
      return null;
    }
  }

  ServiceMatch[] getCurrentServiceComposition() throws SAMException {
    // Takes the first entry of each row, which is the current choice for that step.
    ServiceMatch[] retval = new ServiceMatch[serviceComposition.length];
    int i = 0;
    for (ServiceMatch[] s : serviceComposition) {
      retval[i] = s[0];
      i++;
    }
    return retval;
  }

  /**
   * Called on the CEE thread: the context is recorded, then uiTurn returns control to the UI
   * thread waiting in execute or userInput and blocks until ceeTurn is called again. The returned
   * execution context then includes whatever userInput added.
   */
  Context requestInput(final Context context)
      throws SAMException {
    log4j.debug("SWSE calls requestInput");
    ExecutionMonitor mon = getMonitor(context);
    mon.add(context);
    CEEMonitor cmon = CEEMonitor.getMonitor(context.getExecId());
    cmon.uiTurn();
    log4j.debug("return to SWSE from requestInput");
    return mon.currentExecContext();
  }

  /**
   * Uses the same turn handoff as requestInput and returns the id that replaceService stored
   * before resuming this thread; the alternatives argument is not read.
   */
  String selectService(final Context context, @SuppressWarnings("unused")
    final ServiceMatch[] alternatives)
      throws SAMException {
    log4j.debug("SWSE calls selectService");
    ExecutionMonitor mon = getMonitor(context);
    mon.add(context);
    CEEMonitor cmon = CEEMonitor.getMonitor(context.getExecId());
    cmon.uiTurn();
    log4j.debug("return to SWSE from selectService");
    return cmon.selected;
  }

}
