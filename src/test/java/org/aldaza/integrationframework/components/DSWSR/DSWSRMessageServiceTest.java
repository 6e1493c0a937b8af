/*
 * Exercises the repository through the DSWSR message delegate. setUp points DSWSR.rootDir at a
 * per-class temporary folder, sets up the connector and looks up the delegate once, and all four
 * tests share it. The tests cover web services, graphical models, NFP replacement, and
 * subscriptions with advertisements. ESBAdapter keeps one hosted instance per class name for the
 * whole process, so repository state left by one test is visible to the next.
 */
package org.aldaza.integrationframework.components.DSWSR;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.atos.integrationframework.connector.IFConnector;
import com.atos.integrationframework.esb.adapter.ESBAdapter;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.aldaza.integrationframework.connector.INFRAWEBSIFConnector;
import org.aldaza.integrationframework.delegate.DSWSR.DSWSRMessageDelegate;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The local repository through the DSWSR delegate and the IF.
 */
public class DSWSRMessageServiceTest {

	/**
	 * One folder for the whole class. It is created before setUp and deleted after the last test.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	static final String IRI = "http://example.org/ws#CarRental";
	static final String TITLE = "http://purl.org/dc/elements/1.1#title";
	/**
	 * A webService with a single title NFP, built from IRI and TITLE so that the lookups by IRI
	 * and the NFP check match it.
	 */
	static final String WS = "webService _\"" + IRI + "\"\n nonFunctionalProperties\n  _\"" + TITLE
			+ "\" hasValue \"Car rental\"\n endNonFunctionalProperties\n";

	static DSWSRMessageDelegate dswsr;

	@BeforeClass
	public static void setUp() throws Exception {
		// Set before the connector setup, so the repository works under the temporary folder.
		System.setProperty("DSWSR.rootDir", folder.getRoot().getPath());
		INFRAWEBSIFConnector.setup("config/ifconnector.properties", "config/esb.properties", ESBAdapter.ExecutionMode.BOTH);
		// An interface is mapped to the class that delegate.<interface> names in the connector
		// config, and built on the connector's proxy. An unconfigured interface gives
		// IllegalArgumentException.
		dswsr = (DSWSRMessageDelegate) IFConnector.getInstance().getAppMessageInterface(DSWSRMessageDelegate.class);
	}

	@Test
	public void webServiceIsStoredListedAndDeleted() throws Exception {
		dswsr.iDSWSR_addWebService(WS);
		assertEquals(WS, dswsr.iDSWSR_getWebService(IRI));
		assertTrue(Arrays.asList(dswsr.iDSWSR_listWebServices()).contains(IRI));
		// An IRI stored as a web service is not found as a goal.
		assertNull(dswsr.iDSWSR_getGoal(IRI));
		dswsr.iDSWSR_deleteWebService(IRI);
		assertNull(dswsr.iDSWSR_getWebService(IRI));
		assertFalse(Arrays.asList(dswsr.iDSWSR_listWebServices()).contains(IRI));
	}

	@Test
	public void graphicalModelsAreKeptPerEntityAndLE() throws Exception {
		byte[] model = {1, 2, 3};
		// Two models for one entity, kept apart by their logical expression.
		assertTrue(dswsr.iDSWSR_storeGModel(IRI, "a(?x)", model));
		assertTrue(dswsr.iDSWSR_storeGModel(IRI, "b(?x)", new byte[] {4}));
		assertArrayEquals(model, dswsr.iDSWSR_getGModel(IRI, "a(?x)"));
		// Raw HashSets compare the listed expressions regardless of order.
		assertEquals(new HashSet(Arrays.asList("a(?x)", "b(?x)")), new HashSet(Arrays.asList(dswsr.iDSWSR_listLEForEntity(IRI))));
		assertTrue(dswsr.iDSWSR_removeGModel(IRI, "a(?x)"));
		// A second remove of the same model returns false.
		assertFalse(dswsr.iDSWSR_removeGModel(IRI, "a(?x)"));
		assertNull(dswsr.iDSWSR_getGModel(IRI, "a(?x)"));
	}

	@Test
	public void replaceNFPReplacesTheWholeSet() throws Exception {
		dswsr.iDSWSR_saveWebService(WS + "capability _\"" + IRI + "Cap\"\n");
		// The new nfp block holds only a changed title, so the whole NFP set becomes "TITLE =
		// Cars". The capability saved with the service stays in place.
		dswsr.iDSWSR_replaceNFP("webService _\"" + IRI + "\" nfp _\"" + TITLE + "\" hasValue \"Cars\" endnfp");
		assertEquals(Collections.singleton(TITLE + " = Cars"), dswsr.iDSWSR_getNFP(IRI));
		assertTrue(dswsr.iDSWSR_getWebService(IRI).contains("capability"));
	}

	@Test
	public void notifyForwardsTheEntityToTheSubscription() throws Exception {
		dswsr.iDSWSR_addWebService(WS);
		String key = dswsr.iDSWSR_subscribe("ontology _\"http://example.org/subscriptions#s1\"\n");
		// The subscription key is the ontology IRI.
		assertEquals("http://example.org/subscriptions#s1", key);
		String adv = dswsr.iDSWSR_createAdvertisement(IRI);
		// A fresh advertisement holds hasValue "false". After notify it refers to the subscription
		// key instead.
		assertTrue(dswsr.iDSWSR_getAdvertisement(adv).contains("hasValue \"false\""));
		dswsr.iDSWSR_notify(key, IRI);
		assertTrue(dswsr.iDSWSR_getAdvertisement(adv).contains("hasValue _\"" + key + "\""));
		dswsr.iDSWSR_unsubscribe(key);
		dswsr.iDSWSR_deleteAdvertisement(adv);
		// After unsubscribe and deleteAdvertisement, a second notify must not bring the
		// advertisement back.
		dswsr.iDSWSR_notify(key, IRI);
		assertNull(dswsr.iDSWSR_getAdvertisement(adv));
	}
}
