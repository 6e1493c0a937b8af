/*
 * Builds an OM message announcing one added ontology and one deleted service, sends it straight to
 * an OMSearch SOAP endpoint through the generated locator, and logs whether the call returned
 * true; no integration framework connector is used here.
 */
package org.aldaza.integrationframework.test;

import de.dalletro.aldaza.OM.OMSearchLocator;
import de.dalletro.aldaza.OM.OMSearchSoap;
import de.dalletro.aldaza.OM.Types.Message;
import de.dalletro.aldaza.OM.Types.MessageObject;
import de.dalletro.aldaza.OM.Types.MessageType;
import de.dalletro.aldaza.OM.Types.ObjectStatus;
import de.dalletro.aldaza.OM.Types.ObjectType;
import de.dalletro.aldaza.OM.Types.SenderType;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class testOM {
    //Logger
    private static Log log = LogFactory.getLog(TestIF.class);
    
    
    /**
     * Only a malformed URL is caught inside; service lookup and remote call failures propagate to
     * main, which prints their stack traces.
     */
    public void runExamples() throws ServiceException, RemoteException
    {
    	// Stays false when the URL cannot be parsed, so that case also reaches the else branch
    	// below.
    	boolean b = false;
    	MessageObject obj1 = new MessageObject();
    	obj1.setStatus(ObjectStatus.added);
    	obj1.setType(ObjectType.ontology);
    	obj1.setIri("http://obj1.example.com");

    	MessageObject obj2 = new MessageObject();
    	obj2.setStatus(ObjectStatus.deleted);
    	obj2.setType(ObjectType.service);
    	obj2.setIri("http://obj2.example.com");

    	MessageObject[] objects = { obj1, obj2 };

    	Message message = new Message();
    	message.setType(MessageType.NewOrModifiedObjects);
    	message.setSenderURI("http://example.com");
    	message.setSenderType(SenderType.DSWSRepository);
    	message.setObjects(objects);

    	OMSearchLocator omLoc = new OMSearchLocator();
    	try {
			URL u = new URL("http://localhost/OMSearch/OMSearch.asmx");
			// Passing the URL makes the port stub send to that address rather than the locator's
			// default one.
			OMSearchSoap omSoap = omLoc.getOMSearchSoap(u);
			
			b = omSoap.newOrModifiedObjects(message);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
    	
		// A false reply and a skipped call both land in the else branch, so the log line cannot
		// tell them apart.
		if(b)
		{
			log.info("He terminado con ");
		}
		else
		{
			log.info("Else He terminado con ");
		}
	    	
		
    }

    public static void main(String[] args) 
    {
    	
    	testOM t = new testOM();
    	try {
			t.runExamples();
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

}
