/*
 * Runs web service invocation through the SWSE delegate, with setUp redoing the connector setup
 * before each test. The first test points SWSE.wsmxEndpoint at SoapStandIns on a free port. It
 * checks that the returned Context keeps both ids and carries an output that WsmlConverter reads
 * as one instance. The second test points at port 1 and checks that the failure comes back as the
 * Context's error, not as an exception.
 */
package org.aldaza.integrationframework.components.SWSE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.atos.integrationframework.connector.IFConnector;
import com.atos.integrationframework.esb.adapter.ESBAdapter;

import hu.miraria.dsd.wsml.WsmlConverter;

import org.aldaza.integrationframework.components.SAM.InstanceObj;
import org.aldaza.integrationframework.connector.INFRAWEBSIFConnector;
import org.aldaza.integrationframework.delegate.SWSE.SWSEMessageDelegate;
import org.aldaza.stubs.soap.SoapStandIns;
import org.junit.Before;
import org.junit.Test;
import org.wsmo.execution.common.nonwsmo.Context;
import org.wsmo.execution.common.nonwsmo.WSMLDocument;

/**
 * Executions through the SWSE delegate, run by the stand-in WSMX entry point on a free port.
 */
public class SWSEMessageServiceTest {

	static final String WS = "http://example.org/ws#CarRental";

	/**
	 * Rebuilt in setUp for each test.
	 */
	SWSEMessageDelegate swse;

	@Before
	public void setUp() throws Exception {
		INFRAWEBSIFConnector.setup("config/ifconnector.properties", "config/esb.properties", ESBAdapter.ExecutionMode.BOTH);
		swse = (SWSEMessageDelegate) IFConnector.getInstance().getAppMessageInterface(SWSEMessageDelegate.class);
	}

	@Test
	public void invokeGivesTheContextWithTheOutput() throws Exception {
		int port = SoapStandIns.serve(0).getServerSocket().getLocalPort();
		System.setProperty("SWSE.wsmxEndpoint", "http://localhost:" + port + "/axis/services/WSMXEntryPoints");
		// The service id and the execution id "a1_0" are both expected back unchanged in the
		// result.
		Context c = new Context(WS, "a1_0");
		c.setInput(new WSMLDocument("namespace { _\"http://example.org/o#\" }\n\nontology _\"http://example.org/o\"\n\n"
				+ "instance inst1 memberOf Car\n  color hasValue \"red\"\n"));

		Context result = swse.iSWSE_invokeWebService(WS, c);
		assertEquals("a1_0", result.getExecId());
		assertEquals(WS, result.getSwsId());
		assertNull(result.getError());
		// convert returns full IRIs: inst1 and Car get the namespace prefix of the input.
		InstanceObj[] output = new WsmlConverter().convert(result.getOutput().toString());
		assertEquals(1, output.length);
		assertEquals("http://example.org/o#inst1", output[0].getId());
		assertEquals("http://example.org/o#Car", output[0].getType());
		// isAlive is expected false even after a successful invocation.
		assertFalse(swse.iSWSE_isAlive());
	}

	@Test
	public void unreachableEngineGivesAnError() throws Exception {
		System.setProperty("SWSE.wsmxEndpoint", "http://localhost:1/axis/services/WSMXEntryPoints");
		// An empty input string. The call should set an error and leave the output null.
		Context result = swse.iSWSE_invokeWebServiceString(WS, "");
		assertNotNull(result.getError());
		assertNull(result.getOutput());
		assertFalse(swse.iSWSE_isAlive());
	}
}
