package org.aldaza.integrationframework.components.OM;

import com.atos.integrationframework.connector.IFConnector;
import com.atos.integrationframework.esb.adapter.ESBAdapter;
import com.atos.integrationframework.exception.IFException;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aldaza.integrationframework.connector.INFRAWEBSIFConnector;
import org.aldaza.integrationframework.delegate.SIR.SIRMessageDelegate;

/**
 * Search Manager 
 *
 */
public class OMComponent {

	/** logger for the class */
	private static Log log = LogFactory.getLog(OMComponent.class);
	
	/** The timer for the application*/
	protected Timer timer = new Timer(true);
	
	/** The static instance of this application */
	protected static OMComponent instance = null;
	
	/** The IF connector used by the application */
	protected IFConnector ifconnector = null;

	/**
	 * Defines whether the application should be kept alive as long as services are
	 * exposed (true) or it should exit the main thread even if services have been registered.
	 */
	protected boolean keepAlive = false;
	
	/**
	 * Initial time obtained from start of application. 
	 */
	protected static long initialTime = 0;
	
	/**
	 * Constructor of this object. Sets up the IF connector with the given configuration files.
	 */
	protected OMComponent(String ifconnectorConfigFileName, String muleEsbConfigFileName) throws IFException {
		// Both file names come from system properties in main and are null when the property is
		// unset. They are logged and passed on unchanged.
		log.info("Using ifconnectorConfigFileName:"+ifconnectorConfigFileName+" and muleEsbConfigFileName:"+muleEsbConfigFileName);
		INFRAWEBSIFConnector.setup(ifconnectorConfigFileName, muleEsbConfigFileName, ESBAdapter.ExecutionMode.BOTH);
		ifconnector = INFRAWEBSIFConnector.getInstance();
		// instance is assigned only after setup succeeds. If setup throws, getInstance keeps
		// returning the earlier value, which is null on first start.
		instance = this;
	}

	
	/**
	 * Return the static instance of this application
	 */
	public static OMComponent getInstance() {
		return instance;
	}

	
	/**
	 * Method to keep the application alive after it has exposed services as Web Services with one of the available
	 * transports. If services have been exposed using one of the available transports then the main thread dies
	 * and in order to make the application alive the service must be invoked. However the service is called when the
	 * main thread has already died.
	 * 
	 * @param keepAlive true if the application should be left alive, false otherwise.
	 */	
	public void runApplication(boolean keepAlive) {
		this.keepAlive = keepAlive;
		// The loop ends when the field is cleared or the thread is interrupted, or by System.exit,
		// for example from ShutdownTask.
		while (this.keepAlive) {
			// Let the application live
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				// An interrupt is printed and ends the loop.
				e.printStackTrace();
				break;
			}
		}	
	}

	/**
	 * Method to shutdown the application after some seconds.           
	 * Can be called when application has been deployed in order to shutdown the application. 
	 * @param seconds the seconds to wait before shutting down the application.
	 * @return true when shutdown operation has been scheduled, false otherwise.
	 */	
	public boolean shutdownApplication(int seconds){

		// The delay is in milliseconds: 5 seconds gives 5000. A negative product makes
		// Timer.schedule throw IllegalArgumentException. Values above 2147483 seconds overflow the
		// int product.
		timer.schedule(new ShutdownTask(), seconds * 1000) ;
		return true;
	}
	
	/**
	 * Main static method to start an instance of a search manager.
	 * @param args
	 */
	public static void main(String[] args) {

		try {
			log.info("Start of OM component");

			String ifconnectorConfigFilename = System.getProperty("application.ifconnector.configfilename");
			String muleEsbConfigFilename = System.getProperty("application.muleesb.configfilename");

			// Start application
			OMComponent instance = new OMComponent(ifconnectorConfigFilename, muleEsbConfigFilename);
			// This blocks on console input before the keep-alive loop starts. It catches its own
			// exceptions, so a failing demo still leaves the process running.
			instance.runExamples();
			// Let the application alive
			instance.runApplication(true);

		}
		catch (IFException e) {
			// Only IFException from construction lands here and main then returns. The Timer thread
			// is a daemon, so the JVM then ends.
			log.error("Error in OM", e);
		}
	}

	/**
	 * Shutdown task that is called by the timer to shutdown this application
	 */
	protected class ShutdownTask extends TimerTask {
		@Override
		public void run() {
			System.out.println("Shutdown application");
			// Ends the whole JVM with status 0, including the Timer thread and any connector
			// threads.
			System.exit(0);
		}
	}
	
	
	public void runExamples(){
		try{
			log.info("Start running examples");
			askPressKey("Press any key to start demo ...");
			
			syncRequestResponseExample();
			
			log.info("End running examples");
		}
		catch(Exception e){
			log.error("Error running examples", e);
		}
	}
	
	
	/**
	 * One way invocation. Client invokes a service but never waits for a response from the service.
	 * 
	 * @throws Exception
	 */
	public void onewayExample() throws Exception
	{
		askPressKey("OM. One way example. Press any key to continue ... ");
		
		// The cast assumes the connector returns an implementation of the requested class.
		// Otherwise it throws ClassCastException.
		SIRMessageDelegate messageInterface = (SIRMessageDelegate) ifconnector.getAppMessageInterface(SIRMessageDelegate.class);
		log.info("***Application1. oneayExample start ***");		

		String message = "<message id='1' type='Oneway'><content>Application1. Message content</content></message>";
		log.info("Application1. Message sent: " + message);
		messageInterface.iSIR_describeNFP("");
		log.info("***Application1. oneayExample ended***");		
		
	}
	
	private void askPressKey(String message){
		try{
		// Prints the prompt, then reads up to the end of the line. At end of stream read returns -1
		// without blocking.
		System.out.println(message);
		for (int c = System.in.read(); c != '\n' && c != -1; c = System.in.read());
		}catch(java.io.IOException e){e.printStackTrace();}
	}
	
	/**
	 * Synchronous Request/Response invocation. 
	 * Client invokes a service and waits for a result or response from the service. 
	 * 
	 * @throws IFException
	 */
	private void syncRequestResponseExample() throws IFException
	{
		askPressKey("***OM. Synchronous request-response example. Press any key to continue ... ");
		
		log.info("***OM. syncRequestResponseExample start***");						
		SIRMessageDelegate messageInterface = (SIRMessageDelegate) ifconnector.getAppMessageInterface(SIRMessageDelegate.class);
		
		log.info("***OM. Synchronous request-response example ***");		
		String message = "http://www.hotels.example/hotel.wsdl";
		log.info("***OM. Message sent: " + message);
		// Synchronous call: this thread waits for the reply before logging it.
		String response = messageInterface.iSIR_describeNFPString(message);
		log.info("***OM. invoke method syncRequestResponseMessage on SIR. Response received: "+ response);
		log.info("***OM. Synchronous request-response example ***");		
	}
}
