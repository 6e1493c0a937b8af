/*
 * Stores a service with a title NFP and an availability NFP through the DSWSR delegate, then reads
 * them back through the SIR delegate as a map and as text. The map is keyed by the part of each
 * property IRI after '#', so the title property becomes "title". The text form has one "name =
 * value" line per NFP, sorted by name, each ending in a newline. An unknown IRI gives an empty
 * map.
 */
package org.aldaza.integrationframework.components.SIR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.atos.integrationframework.connector.IFConnector;
import com.atos.integrationframework.esb.adapter.ESBAdapter;

import java.util.HashMap;

import org.aldaza.integrationframework.connector.INFRAWEBSIFConnector;
import org.aldaza.integrationframework.delegate.DSWSR.DSWSRMessageDelegate;
import org.aldaza.integrationframework.delegate.SIR.SIRMessageDelegate;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * NFP descriptions of a repository service through the SIR delegate.
 */
public class SIRMessageServiceTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void describesTheNFPsOfARepositoryService() throws Exception {
		System.setProperty("DSWSR.rootDir", folder.getRoot().getPath());
		INFRAWEBSIFConnector.setup("config/ifconnector.properties", "config/esb.properties", ESBAdapter.ExecutionMode.BOTH);
		IFConnector connector = IFConnector.getInstance();
		String iri = "http://example.org/ws#CarRental";
		((DSWSRMessageDelegate) connector.getAppMessageInterface(DSWSRMessageDelegate.class)).iDSWSR_addWebService(
				"webService _\"" + iri + "\"\n nonFunctionalProperties\n"
				+ "  _\"http://purl.org/dc/elements/1.1#title\" hasValue \"Car rental\"\n"
				+ "  _\"http://example.org/qos#availability\" hasValue \"0.95\"\n endNonFunctionalProperties\n");
		SIRMessageDelegate sir = (SIRMessageDelegate) connector.getAppMessageInterface(SIRMessageDelegate.class);
		// A raw HashMap, which equals compares entry by entry whatever map type is returned.
		HashMap expected = new HashMap();
		expected.put("title", "Car rental");
		expected.put("availability", "0.95");
		assertEquals(expected, sir.iSIR_describeNFP(iri));
		// availability sorts before title, and the text ends with a newline.
		assertEquals("availability = 0.95\ntitle = Car rental\n", sir.iSIR_describeNFPString(iri));
		assertTrue(sir.iSIR_describeNFP("http://example.org/ws#Unknown").isEmpty());
	}
}
