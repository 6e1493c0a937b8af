/*
 * Runs SAM end to end through the integration framework. A class-level setup copies the sample
 * repository into a temporary folder, points the repository, cache and prolog directories at
 * temporary paths through system properties, starts the connector and indexes the copy once. Every
 * test then talks to SAM through the SAMMessageDelegate proxy that the setup fetched. All tests
 * share that one SAM and its cache, so each creates its own agents with agent() and builds goals,
 * slots, filters, instances and update messages with the static helpers at the end.
 */
package hu.miraria.dsd.wsml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.atos.integrationframework.connector.IFConnector;
import com.atos.integrationframework.esb.adapter.ESBAdapter;
import com.atos.integrationframework.proxy.IFProxy;

import de.dalletro.aldaza.OM.Types.Message;
import de.dalletro.aldaza.OM.Types.MessageObject;
import de.dalletro.aldaza.OM.Types.ObjectStatus;
import de.dalletro.aldaza.OM.Types.ObjectType;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.aldaza.integrationframework.components.SAM.AttributeObj;
import org.aldaza.integrationframework.components.SAM.CheckParameters;
import org.aldaza.integrationframework.components.SAM.DiscoveryParameters;
import org.aldaza.integrationframework.components.SAM.DiscoveryResult;
import org.aldaza.integrationframework.components.SAM.ExecutionContext;
import org.aldaza.integrationframework.components.SAM.Filter;
import org.aldaza.integrationframework.components.SAM.FilterParameters;
import org.aldaza.integrationframework.components.SAM.InstanceObj;
import org.aldaza.integrationframework.components.SAM.RankDef;
import org.aldaza.integrationframework.components.SAM.RankParameters;
import org.aldaza.integrationframework.components.SAM.ServiceMatch;
import org.aldaza.integrationframework.connector.INFRAWEBSIFConnector;
import org.aldaza.integrationframework.delegate.DSWSR.DSWSRMessageDelegate;
import org.aldaza.integrationframework.delegate.OM.IOMMessageDelegate;
import org.aldaza.integrationframework.delegate.SAM.SAMMessageDelegate;
import org.aldaza.integrationframework.server.INFRAWEBSIFServerTest;
import org.aldaza.stubs.soap.SoapStandIns;
import org.apache.axis.transport.http.SimpleAxisServer;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SAM's jobs through SAMMessageDelegate and the IF, on the sample repository
 * (src/test/resources/web/data) served by the DSWSR service.
 */
public class SAMTest {

	/**
	 * As a class rule the folder exists before startSAM and is deleted after the last test, so the
	 * repository, cache and prolog directories last for the whole class.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * request() and the template and output assertions append local names such as pickupCity to
	 * this prefix.
	 */
	static final String BK = "http://www.project-eu.example/sfs/ontologies/booking#";
	static final String EUROCAR = "http://www.project-eu.example/sfs/webservices/EuroCARWS";
	/**
	 * EUROCAR is an IRI while DEMO and SHUTTLE are file names; ids() returns match ids in either
	 * form, and assertions compare them with these constants.
	 */
	static final String DEMO = "demo_CarRentalService_20061107.wsml";
	static final String SHUTTLE = "shuttleBuyerWS.wsml";

	static SAMMessageDelegate sam;

	/**
	 * The copy that DSWSR.rootDir points at; tests also read goal and service files from it
	 * directly.
	 */
	static File repo;

	@BeforeClass
	public static void startSAM() throws Exception {
		repo = folder.newFolder("repo");
		File data = new File(SAMTest.class.getResource("/web/data").toURI());
		// Copies one level deep: each top-level folder of the sample data and the entries directly
		// inside it.
		for (File dir : data.listFiles()) {
			new File(repo, dir.getName()).mkdir();
			for (File f : dir.listFiles())
				Files.copy(f.toPath(), new File(new File(repo, dir.getName()), f.getName()).toPath());
		}
		// These must be set before the connector and SAM start, because SAM.getProperty prefers a
		// system property over SAM.properties and getInstance reads the cache and prolog
		// directories only once.
		System.setProperty("DSWSR.rootDir", repo.getPath());
		System.setProperty("SAM.cacheRoot", folder.newFolder("cache").getPath());
		System.setProperty("SAM.prologDir", folder.newFolder("prolog").getPath());
		// The connector exists after this, so getInstance skips its own connector setup.
		INFRAWEBSIFConnector.setup("config/ifconnector.properties", "config/esb.properties", ESBAdapter.ExecutionMode.BOTH);
		sam = (SAMMessageDelegate) IFConnector.getInstance().getAppMessageInterface(SAMMessageDelegate.class);
		// SAM may predate this class: load this repository and index it. The cache's update
		// thread is stopped (after its first pass, if under way), so that it does not index while
		// the tests do; they update through notifyRepositoryUpdate.
		SAM.getInstance();
		Cache cache = SAM.getCache();
		cache.stop();
		// refreshAllObjects queues the whole repository, and doUpdates applies the queue, the same
		// step that notifyRepositoryUpdate runs.
		synchronized (cache) {
			cache.refreshAllObjects();
			cache.doUpdates();
		}
	}

	@Test
	public void sessionGivesTheCachedGoalAndItsSlots() throws Exception {
		// A new agent per test keeps closing it from affecting other tests.
		String id = agent();
		String goal = sam.iSAM_getGoal(id, "carRentalGoalTemplate");
		assertEquals(Utils.readFile(repo + "/Goals/carRentalGoalTemplate.wsml"), goal);
		// The slot names are the goal's variables; Set equality ignores their order.
		assertEquals(new HashSet(Arrays.asList("?city", "?days")), sam.iSAM_getSlots(id, goal).keySet());
		assertEquals("OK", sam.iSAM_close(id));
		// The second close finds no agent, and the delegate answers with an error string rather
		// than throwing.
		assertEquals("ERROR: No agent with this id.", sam.iSAM_close(id));
		assertNull(sam.iSAM_getGoal(id, "carRentalGoalTemplate"));
	}

	@Test
	public void discoveryRanksAFullMatchAboveAPartialOne() throws Exception {
		DiscoveryResult r = discover(agent());
		assertEquals(0, r.getErrors().length);
		ServiceMatch[] s = r.getServices();
		assertEquals(Arrays.asList(EUROCAR, DEMO), ids(s));
		// The full match scores exactly 100 and comes first; the partial match scores strictly
		// between 0 and 100.
		assertEquals(100, s[0].getScore());
		assertTrue(s[1].getScore() > 0 && s[1].getScore() < 100);
		assertEquals("EuroCAR", s[0].getName());
		// Float QoS values need a tolerance.
		assertEquals(0.9f, s[0].getQoSAvailability(), 1e-6);
		assertEquals(120f, s[0].getQoSDuration(), 1e-6);
		assertEquals(100, s[0].getPoints());
		assertEquals("City car rental", s[1].getName());
		// The slot value Budapest from carSlots appears quoted in the returned goal.
		assertTrue(r.getGoal().contains("\"Budapest\""));
	}

	@Test(timeout = 60000)
	public void omSearchNarrowsTheServicesFirst() throws Exception {
		// serve(0) binds a free port; the port actually bound is then written into OM.endpoint.
		SimpleAxisServer om = SoapStandIns.serve(0);
		System.setProperty("OM.endpoint", "http://localhost:" + om.getServerSocket().getLocalPort() + "/OMSearch/OMSearch.asmx");
		// SAM.getProperty reads system properties on each call, so this takes effect without a
		// restart; finally clears it so later tests use default discovery.
		System.setProperty("SAM.doFirstStepInDiscovery", "true");
		try {
			// OM knows only EuroCAR, so the partly matching service is not even tried
			assertTrue(((IOMMessageDelegate) IFConnector.getInstance().getAppMessageInterface(IOMMessageDelegate.class))
					.iOM_newOrModifiedObjects(update(EUROCAR, ObjectStatus.added)));
			// The agent is created after OM has learned of EUROCAR.
			String id = agent();
			DiscoveryResult r = sam.iSAM_discoverWithParameters(id, goal(id, "carRentalGoalTemplate"), carSlots(),
					new DiscoveryParameters());
			assertEquals(Arrays.asList(EUROCAR), ids(r.getServices()));
		} finally {
			System.clearProperty("SAM.doFirstStepInDiscovery");
			System.clearProperty("OM.endpoint");
			om.stop();
		}
	}

	@Test(timeout = 60000)
	public void concurrentDiscoveriesGetTheirOwnMatches() throws Exception {
		// The flight goal is fetched once and shared; each call still uses its own new agent.
		String flight = goal(agent(), "flightBuyerGoal_AT-AT");
		List<Callable<List<String>>> calls = new ArrayList<Callable<List<String>>>();
		for (int i = 0; i < 10; i++) {
			// Each loop pass adds a car discovery and then a flight discovery, so even positions
			// hold car calls and odd positions hold flight calls.
			calls.add(() -> ids(discover(agent()).getServices()));
			calls.add(() -> ids(sam.iSAM_discover(agent(), flight, new HashMap()).getServices()));
		}
		// invokeAll waits for all 20 calls and returns futures in submission order, so an index
		// still identifies the goal.
		List<Future<List<String>>> results = Executors.newFixedThreadPool(4).invokeAll(calls);
		// For example, index 3 is a flight call and must give SHUTTLE, EUROCAR and DEMO; index 4
		// is a car call and must give EUROCAR and DEMO.
		for (int i = 0; i < results.size(); i++)
			assertEquals(i % 2 == 0 ? Arrays.asList(EUROCAR, DEMO) : Arrays.asList(SHUTTLE, EUROCAR, DEMO),
					results.get(i).get());
	}

	@Test
	public void filterAndRankMakeNewResultsFromAStoredOne() throws Exception {
		String id = agent();
		DiscoveryResult r = sam.iSAM_discoverWithParameters(id, goal(id, "carRentalGoalTemplate"), carSlots(),
				new DiscoveryParameters());
		FilterParameters fp = new FilterParameters();
		// A lower bound of 100 on score keeps EUROCAR at exactly 100, so the bound includes the
		// limit, and it drops the partial match DEMO.
		fp.setFilters(new Filter[] { filter("score", 100, false) });
		DiscoveryResult f = sam.iSAM_filter(id, r.getId(), fp);
		assertEquals(Arrays.asList(EUROCAR), ids(f.getServices()));
		// Filtering stores its output as a new result and leaves the original under its own id.
		assertFalse(r.getId().equals(f.getId()));
		RankParameters rp = new RankParameters();
		rp.setRankingCriteria(new RankDef[] { new RankDef("qos:availability", false) });
		// Ranking reads the original result r, not the filtered one, so DEMO is still present; on
		// qos:availability with the flag false it comes ahead of EUROCAR, which has availability
		// 0.9.
		assertEquals(Arrays.asList(DEMO, EUROCAR), ids(sam.iSAM_rank(id, r.getId(), rp).getServices()));
	}

	@Test
	public void unknownIdsAndFailedChecksAreReported() throws Exception {
		// An unknown agent yields an error entry in the result rather than an exception.
		assertArrayEquals(new String[] { "No agent with this id." }, sam.iSAM_discover("nobody", "", null).getErrors());
		String id = agent();
		assertArrayEquals(new String[] { "No result with this id." },
				sam.iSAM_filter(id, "none", new FilterParameters()).getErrors());
		CheckParameters cp = new CheckParameters();
		cp.setGoal(discover(id).getGoal());
		// Availability must be at least 0.5 and duration at most 60.
		cp.setFilters(new Filter[] { filter("qos:availability", 0.5f, false), filter("qos:duration", 60, true) });
		// SHUTTLE fails the logical match, and that single problem is all that is reported.
		assertEquals(Arrays.asList("no logical match"), Arrays.asList(sam.iSAM_check(id, SHUTTLE, cp).getProblems()));
		// EUROCAR passes logically and has availability 0.9 of at least 0.5, but its duration of
		// 120 exceeds the upper bound of 60.
		assertEquals(Arrays.asList("Value of qos:duration is above 60.0"),
				Arrays.asList(sam.iSAM_check(id, EUROCAR, cp).getProblems()));
		// Without the duration bound, EUROCAR has no problems.
		cp.setFilters(new Filter[] { filter("qos:availability", 0.5f, false) });
		assertEquals(0, sam.iSAM_check(id, EUROCAR, cp).getProblems().length);
	}

	@Test(timeout = 60000)
	public void selectedServiceRunsThroughSWSE() throws Exception {
		SimpleAxisServer wsmx = SoapStandIns.serve(0);
		// Both the SWSE endpoint and the server are cleaned up in finally, even when an assertion
		// fails.
		System.setProperty("SWSE.wsmxEndpoint", "http://localhost:" + wsmx.getServerSocket().getLocalPort()
				+ "/axis/services/WSMXEntryPoints");
		try {
			String id = agent();
			DiscoveryResult r = discover(id);
			// Selecting from the stored result tells iSAM_execute which service to run.
			sam.iSAM_select(id, r.getId(), EUROCAR);
			ExecutionContext c = sam.iSAM_execute(id);
			assertEquals(EUROCAR, c.getSwsId());
			assertTrue(c.getOutput(), c.getOutput().contains("ontology _\"" + EUROCAR + "Output\""));
			// The first run's output carries the slot value Budapest from discovery.
			assertTrue(c.getOutput(), c.getOutput().contains("hasValue \"Budapest\""));

			// The instance ids use the quoted IRI form from request(), while the translated
			// output's type is compared as a plain IRI.
			c = sam.iSAM_userInputInstanceObj(c, new InstanceObj[] { request("Vienna") });
			assertTrue(c.getOutput(), c.getOutput().contains("ontology _\"" + EUROCAR + "Output\""));
			InstanceObj[] out = sam.iSAM_getTranslatedOutput(c);
			assertEquals(1, out.length);
			assertEquals(BK + "rentalRequest", out[0].getType());
			assertArrayEquals(new String[] { "Vienna" }, out[0].getAttributes()[0].getValues());
			assertTrue(ids(sam.iSAM_listExecutions(id)).contains(c.getId()));

			// Asking for rentalRequest makes iSAM_getInputTemplates describe its attributes,
			// pickupCity and days, in any order.
			c.setInstancesNeeded(new String[] { BK + "rentalRequest" });
			InstanceObj[] templates = sam.iSAM_getInputTemplates(c);
			assertEquals(new HashSet(Arrays.asList(BK + "pickupCity", BK + "days")),
					new HashSet(Arrays.asList(templates[0].getAttributes()[0].getId(), templates[0].getAttributes()[1].getId())));

			// Stopping leaves the status at the context's ERROR value and removes the execution
			// from the agent's list.
			c = sam.iSAM_stopExecution(c);
			assertEquals(c.getERROR(), c.getStatus());
			assertFalse(ids(sam.iSAM_listExecutions(id)).contains(c.getId()));
		} finally {
			System.clearProperty("SWSE.wsmxEndpoint");
			wsmx.stop();
		}
	}

	@Test(timeout = 60000)
	public void compositionLetsTheUserChooseEachPartAndRunsThroughTheCEEMonitor() throws Exception {
		String id = agent();
		// The property is set only for the discovery call and cleared in finally, so other tests
		// do not inherit it.
		System.setProperty("SAM.useRTC", "true");
		DiscoveryResult r;
		try {
			r = sam.iSAM_discover(id, goal(id, "flightBuyerGoal_AT-AT"), new HashMap());
		} finally {
			System.clearProperty("SAM.useRTC");
		}
		// no single service does it all: one part at a time, the user picks the partial match
		assertTrue(r.isDecomposed() && r.isSelectionNeeded());
		assertEquals(Arrays.asList(SHUTTLE), ids(r.getServices()));
		// The monitor is looked up before the selections so that it can be stopped at the end.
		DiscoveryMonitor dmon = DiscoveryMonitor.getMonitorForResult(r.getId());
		// Each selection answers the current part and returns the next part's candidates until no
		// selection is needed.
		r = sam.iSAM_select(id, r.getId(), SHUTTLE);
		assertTrue(r.isSelectionNeeded());
		assertEquals(Arrays.asList(EUROCAR, DEMO), ids(r.getServices()));
		r = sam.iSAM_select(id, r.getId(), DEMO);
		assertFalse(r.isSelectionNeeded());
		// The composition holds one chosen service per part, in part order; EUROCAR is the other
		// candidate for the part DEMO fills.
		assertEquals(Arrays.asList(SHUTTLE, DEMO), ids(sam.iSAM_getCurrentServiceComposition(id)));
		assertEquals(Arrays.asList(EUROCAR), ids(sam.iSAM_getServiceAlternatives(id, DEMO)));

		// the composition runs until it requests input, then until it asks for a service
		ExecutionContext c = sam.iSAM_execute(id);
		c = sam.iSAM_userInputInstanceObj(c, new InstanceObj[] { request("Vienna") });
		// The replacement chosen at the service request is recorded on the execution's CEE
		// monitor.
		c = sam.iSAM_replaceService(c, DEMO);
		assertEquals(DEMO, CEEMonitor.getMonitor(c.getId()).selected);
		// The input passed on carries the user's Vienna instance.
		assertTrue(c.getInput(), c.getInput().contains("hasValue \"Vienna\""));
		dmon.stop();
		CEEMonitor.getMonitor(c.getId()).stop();
	}

	@Test(timeout = 60000)
	public void compositionSplitsUnnamedAxiomsAndEndsWhereNothingSplitsOff() throws Exception {
		String goal = goal(agent(), "flightBuyerGoal_AT-AT");
		System.setProperty("SAM.useRTC", "true");
		try {
			// An unnamed precondition axiom still splits off: only SHUTTLE is offered for the
			// first part.
			DiscoveryResult r = sam.iSAM_discover(agent(), goal.replace("precondition shuttleFromAirport", "precondition"),
					new HashMap());
			assertEquals(Arrays.asList(SHUTTLE), ids(r.getServices()));
			// every axiom of one relation: the goal cannot be split
			r = sam.iSAM_discover(agent(), goal.replace("\"carRental\"", "\"transfer\""), new HashMap());
			// The unsplittable goal ends with no selection asked and no services.
			assertFalse(r.isSelectionNeeded());
			assertTrue(ids(r.getServices()).isEmpty());
		} finally {
			System.clearProperty("SAM.useRTC");
		}
	}

	@Test
	public void repositoryUpdatesReachTheNextDiscovery() throws Exception {
		String iri = "http://www.project-eu.example/sfs/webservices/QuickCarWS";
		DSWSRMessageDelegate dswsr = (DSWSRMessageDelegate) IFConnector.getInstance().getAppMessageInterface(
				DSWSRMessageDelegate.class);
		// Service files are named by the URL-encoded IRI, so the new service is EUROCAR's file
		// with its name replaced.
		dswsr.iDSWSR_addWebService(Utils.readFile(repo + "/WebServices/" + URLEncoder.encode(EUROCAR, "UTF-8"))
				.replace("EuroCARWS", "QuickCarWS"));
		// The first notice goes through the delegate's notifyRepositoryUpdate; the discovery after
		// it must see the new service.
		assertEquals("OK", sam.iSAM_notifyRepositoryUpdate(update(iri, ObjectStatus.added)));
		String id = agent();
		assertTrue(ids(discover(id).getServices()).contains(iri));
		dswsr.iDSWSR_deleteWebService(iri);
		// the repository's own notice goes to SAM's internal service
		assertEquals("OK", IFProxy.getInstance().invokeSynchronousMethod("SAMInternalService", "notifyRepositoryUpdate",
				new Object[] { update(iri, ObjectStatus.deleted) }));
		DiscoveryResult r = discover(id);
		assertFalse(ids(r.getServices()).contains(iri));
		// After the deletion the total service count equals the number of files left in the
		// repository's WebServices folder.
		assertEquals(new File(repo, "WebServices").list().length, r.getAllServices());
		// each reindex replaced the engine
		assertEquals(1, prologProcesses());
	}

	@Test(timeout = 60000)
	public void managerShutdownFromTheServerConsoleDropsTheAgents() throws Exception {
		String id = agent();
		// SAM.shutdown clears all agents and always returns true, so the console prints true and
		// the agent made above is gone.
		String text = INFRAWEBSIFServerTest.console("config/esb.properties", "status SAM\nshutdown SAM\nquit\n");
		assertTrue(text, text.contains("SAM status: 0 (RUNNING)"));
		assertTrue(text, text.contains("SAM shutdown: true"));
		assertEquals("ERROR: No agent with this id.", sam.iSAM_close(id));
	}

	/** The swipl processes that this JVM started and that still run (Linux). */
	static int prologProcesses() {
		// The JVM's process id is taken from the runtime name's part before the at sign.
		String pid = ManagementFactory.getRuntimeMXBean().getName().split("@")[0];
		int n = 0;
		for (File p : new File("/proc").listFiles()) {
			try {
				// In /proc/<pid>/stat, field 1 is the command name in parentheses and field 3 is
				// the parent pid, so only direct children of this JVM count.
				String[] stat = new String(Files.readAllBytes(new File(p, "stat").toPath())).split(" ");
				if (stat[1].equals("(swipl)") && stat[3].equals(pid))
					n++;
			} catch (Exception e) {
				// not a process, or it has ended meanwhile
			}
		}
		return n;
	}

	static String agent() throws Exception {
		// iSAM_init returns either an agent id or a string that starts with ERROR; the id serves
		// as the failure message.
		String id = sam.iSAM_init();
		assertFalse(id, id.startsWith("ERROR"));
		return id;
	}

	static String goal(String agent, String name) throws Exception {
		return sam.iSAM_getGoal(agent, name);
	}

	/**
	 * Budapest and 3; Budapest reappears in the returned goals and execution output that the tests
	 * check.
	 */
	static Map carSlots() {
		Map slots = new HashMap();
		slots.put("?city", "Budapest");
		slots.put("days", "3");
		return slots;
	}

	/** The car rental goal, its slots filled. */
	static DiscoveryResult discover(String agent) throws Exception {
		return sam.iSAM_discover(agent, goal(agent, "carRentalGoalTemplate"), carSlots());
	}

	/**
	 * With upper false the limit is a lower bound: filter("score", 100, false) keeps a score of
	 * 100.
	 */
	static Filter filter(String name, float limit, boolean upper) {
		Filter f = new Filter();
		f.setName(name);
		f.setLimit(limit);
		f.setIsUpperLimit(upper);
		return f;
	}

	static InstanceObj request(String city) {
		AttributeObj a = new AttributeObj();
		// The ids and the type use the quoted form, an underscore then the IRI in double quotes.
		a.setId("_\"" + BK + "pickupCity\"");
		a.setValues(new String[] { city });
		InstanceObj i = new InstanceObj();
		i.setId("_\"http://www.project-eu.example/sfs/input#request\"");
		i.setType("_\"" + BK + "rentalRequest\"");
		i.setAttributes(new AttributeObj[] { a });
		return i;
	}

	/**
	 * A one-object message marking a web service as added or deleted; both notice paths above
	 * accept it.
	 */
	static Message update(String iri, ObjectStatus status) {
		MessageObject o = new MessageObject();
		o.setIri(iri);
		o.setType(ObjectType.service);
		o.setStatus(status);
		Message m = new Message();
		m.setObjects(new MessageObject[] { o });
		return m;
	}

	/**
	 * A null array gives an empty list; an item that is neither a ServiceMatch nor an
	 * ExecutionContext raises a ClassCastException.
	 */
	static List<String> ids(Object[] items) {
		List<String> ids = new ArrayList<String>();
		for (Object o : items == null ? new Object[0] : items)
			ids.add(o instanceof ServiceMatch ? ((ServiceMatch) o).getId() : ((ExecutionContext) o).getId());
		return ids;
	}
}
