/*
 * Stores a web service with three NFPs through the DSWSR delegate, then asks the QoSMonitor
 * delegate for that service's metric values. Both delegates come from one connector. The expected
 * list holds only availability and accessibility, sorted by name, and leaves out cost. An unknown
 * IRI gives an empty list.
 */
package org.aldaza.integrationframework.components.QoSMonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.atos.integrationframework.connector.IFConnector;
import com.atos.integrationframework.esb.adapter.ESBAdapter;

import java.util.Arrays;

import org.aldaza.integrationframework.connector.INFRAWEBSIFConnector;
import org.aldaza.integrationframework.delegate.DSWSR.DSWSRMessageDelegate;
import org.aldaza.integrationframework.delegate.QoSMonitor.QoSMonitorMessageDelegate;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * QoS metrics of a repository service through the QoSMonitor delegate.
 */
public class QoSMonitorMessageServiceTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void listsTheMetricsTheDescriptionHolds() throws Exception {
		// Points the repository at this class's temporary folder before the connector setup.
		System.setProperty("DSWSR.rootDir", folder.getRoot().getPath());
		INFRAWEBSIFConnector.setup("config/ifconnector.properties", "config/esb.properties", ESBAdapter.ExecutionMode.BOTH);
		IFConnector connector = IFConnector.getInstance();
		String iri = "http://example.org/ws#CarRental";
		((DSWSRMessageDelegate) connector.getAppMessageInterface(DSWSRMessageDelegate.class)).iDSWSR_addWebService(
				"webService _\"" + iri + "\"\n nonFunctionalProperties\n"
				+ "  _\"http://example.org/qos#availability\" hasValue \"0.95\"\n"
				+ "  _\"http://example.org/qos#accessibility\" hasValue \"0.9\"\n"
				+ "  _\"http://example.org/qos#cost\" hasValue \"12\"\n endNonFunctionalProperties\n");
		QoSMonitorMessageDelegate qos = (QoSMonitorMessageDelegate) connector.getAppMessageInterface(QoSMonitorMessageDelegate.class);
		// accessibility sorts before availability, even though the description lists availability
		// first.
		assertEquals(Arrays.asList("accessibility = 0.9", "availability = 0.95"), qos.iQoSMonitor_listMetricValues(iri));
		assertTrue(qos.iQoSMonitor_listMetricValues("http://example.org/ws#Unknown").isEmpty());
	}
}
