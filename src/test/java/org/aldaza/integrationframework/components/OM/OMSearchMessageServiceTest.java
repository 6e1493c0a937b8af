/*
 * Tests OM search through the OM message delegate and through testOM. The first test serves
 * SoapStandIns on a free port, sets OM.endpoint before the connector setup, announces two
 * services, deletes one, and searches by postcondition text. The second test queries a URL with no
 * port, so it needs port 80, and it is skipped when that port cannot be bound. found reduces a
 * SearchResult to its identifiers in result order.
 */
package org.aldaza.integrationframework.components.OM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.atos.integrationframework.connector.IFConnector;
import com.atos.integrationframework.esb.adapter.ESBAdapter;

import de.dalletro.aldaza.OM.OMSearchLocator;
import de.dalletro.aldaza.OM.Types.Capability;
import de.dalletro.aldaza.OM.Types.Message;
import de.dalletro.aldaza.OM.Types.MessageObject;
import de.dalletro.aldaza.OM.Types.ObjectStatus;
import de.dalletro.aldaza.OM.Types.ObjectType;
import de.dalletro.aldaza.OM.Types.Postcondition;
import de.dalletro.aldaza.OM.Types.Query;
import de.dalletro.aldaza.OM.Types.ResultElement;
import de.dalletro.aldaza.OM.Types.SearchResult;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.aldaza.integrationframework.connector.INFRAWEBSIFConnector;
import org.aldaza.integrationframework.delegate.OM.IOMMessageDelegate;
import org.aldaza.integrationframework.test.testOM;
import org.aldaza.stubs.soap.SoapStandIns;
import org.junit.Assume;
import org.junit.Test;

/**
 * OM search through the OM delegate, against the stand-in OM search server on a free port; and
 * testOM against the stand-in at the address it hard-codes (port 80), when that port can be bound.
 */
public class OMSearchMessageServiceTest {

	@Test
	public void searchFindsTheAnnouncedObjectsAndNotTheDeletedOnes() throws Exception {
		// Port 0 lets the system pick a free port, and the bound port is read back from the server
		// socket.
		int port = SoapStandIns.serve(0).getServerSocket().getLocalPort();
		// Set before the connector setup, pointing at the port just bound.
		System.setProperty("OM.endpoint", "http://localhost:" + port + "/OMSearch/OMSearch.asmx");
		INFRAWEBSIFConnector.setup("config/ifconnector.properties", "config/esb.properties", ESBAdapter.ExecutionMode.BOTH);
		IOMMessageDelegate om = (IOMMessageDelegate) IFConnector.getInstance().getAppMessageInterface(IOMMessageDelegate.class);

		String payment = "http://city.example/services/wasteTaxPayment";
		String collection = "http://city.example/services/wasteCollection";
		// Both services are added in one message. The next message marks wasteCollection deleted,
		// so the search for "waste payment" should return only the payment service.
		assertTrue(om.iOM_newOrModifiedObjects(message(object(payment, ObjectStatus.added), object(collection, ObjectStatus.added))));
		assertTrue(om.iOM_newOrModifiedObjects(message(object(collection, ObjectStatus.deleted))));

		Query query = new Query();
		query.setObjectType(ObjectType.service);
		Capability capability = new Capability();
		Postcondition postcondition = new Postcondition();
		postcondition.setContent("waste payment");
		capability.setPostcondition(postcondition);
		query.setCapability(capability);
		SearchResult result = om.iOM_searchForWSMOObjects(query);
		// Comparing the list's text also requires exactly one identifier.
		assertEquals("[" + payment + "]", found(result).toString());
	}

	@Test
	public void testOMAnnouncesItsObjects() throws Exception {
		try {
			// Binding fails when the port is taken or needs privileges.
			SoapStandIns.serve(80);
		} catch (java.io.IOException e) {
			// assumeNoException marks the test skipped rather than failed.
			Assume.assumeNoException("port 80 cannot be bound", e);
		}
		new testOM().runExamples();
		// No port in the URL means HTTP's default port 80, which was just bound.
		SearchResult result = new OMSearchLocator().getOMSearchSoap(new URL("http://localhost/OMSearch/OMSearch.asmx"))
				.searchForSimilarObjects("obj1", null, 10);
		// the added ontology is kept
		assertEquals("[http://obj1.example.com]", found(result).toString());
	}

	/**
	 * Every object is typed as a service, and only the IRI and status vary.
	 */
	private static MessageObject object(String iri, ObjectStatus status) {
		MessageObject o = new MessageObject();
		o.setIri(iri);
		o.setType(ObjectType.service);
		o.setStatus(status);
		return o;
	}

	private static Message message(MessageObject... objects) {
		Message m = new Message();
		m.setObjects(objects);
		return m;
	}

	private static List<String> found(SearchResult result) {
		List<String> found = new ArrayList<String>();
		for (ResultElement e : result.getResultSet().getResultElement()) {
			found.add(e.getIndentifier());
		}
		return found;
	}
}
