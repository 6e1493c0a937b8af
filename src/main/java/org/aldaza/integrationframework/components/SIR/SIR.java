package org.aldaza.integrationframework.components.SIR;

import com.atos.integrationframework.connector.IFConnector;
import com.atos.integrationframework.esb.adapter.ESBAdapter;
import com.atos.integrationframework.exception.IFException;

import de.dalletro.aldaza.OM.Types.Message;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aldaza.integrationframework.connector.INFRAWEBSIFConnector;
import org.aldaza.integrationframework.delegate.OM.IOMMessageDelegate;

/**
 * SIR application 
 *
 */
public class SIR {

	/** logger for the class */
	private static Log log = LogFactory.getLog(SIR.class);
	
	/** The timer for the application*/
	protected Timer timer = new Timer(true);
	
	/** The static instance of this application */
	protected static SIR instance = null;
	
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
	protected SIR(String ifconnectorConfigFileName, String muleEsbConfigFileName) throws IFException {
		// Both names come from system properties in main and are null when unset. They are passed
		// to setup unchanged.
		log.info("Using ifconnectorConfigFileName:"+ifconnectorConfigFileName+" and muleEsbConfigFileName:"+muleEsbConfigFileName);
		INFRAWEBSIFConnector.setup(ifconnectorConfigFileName, muleEsbConfigFileName, ESBAdapter.ExecutionMode.BOTH);
		ifconnector = INFRAWEBSIFConnector.getInstance();
	}

	
	/**
	 * Return the static instance of this application
	 */
	public static SIR getInstance() {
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
		while ( this.keepAlive) {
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

		// Milliseconds: 5 seconds gives 5000. A negative product makes Timer.schedule throw
		// IllegalArgumentException.
		timer.schedule(new ShutdownTask(), seconds * 1000) ;
		return true;
	}
	
	/**
	 * Main static method to start an instance of the SIR application.
	 * @param args
	 */
	public static void main(String[] args) {

		try {
			log.info("Start of SIR application");

			String ifconnectorConfigFilename = System.getProperty("application.ifconnector.configfilename");
			String muleEsbConfigFilename = System.getProperty("application.muleesb.configfilename");

			// Start application
			instance = new SIR(ifconnectorConfigFilename, muleEsbConfigFilename);
			// Here this only waits for key presses before the keep-alive loop.
			instance.runExamples();
			// Let the application alive
			instance.runApplication(true);

		}
		catch (IFException e) {
			// Only construction failures arrive here. The Timer thread is a daemon, so the JVM then
			// ends.
			log.error("Error in application1", e);
		}
	}

	/**
	 * Shutdown task that is called by the timer to shutdown this application
	 */
	protected class ShutdownTask extends TimerTask {
		@Override
		public void run() {
			System.out.println("Shutdown application");
			// Ends the whole JVM with status 0, including all other threads.
			System.exit(0);
		}
	}
	
	
	public void runExamples(){
		try{
			log.info("Start running examples");
			askPressKey("SIR. Press any key to continue ... ");			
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
		askPressKey("SIR. One way example. Press any key to continue ... ");
		
		// The cast fails with ClassCastException if the connector returns another type.
		IOMMessageDelegate messageInterface = (IOMMessageDelegate) ifconnector.getAppMessageInterface(IOMMessageDelegate.class);
		log.info("***SIR. onewayExample start***");		
		
		// A freshly constructed Message is sent with no fields set here.
		Message m= new Message();
		messageInterface.iOM_newOrModifiedObjects(m);
		log.info("***SIR. oneayExample ended***");		
		
	}
	
	
	private void askPressKey(String message){
		try{
		// Prints the prompt, then reads up to the end of the line. At end of stream read returns -1
		// at once.
		System.out.println(message);
		for (int c = System.in.read(); c != '\n' && c != -1; c = System.in.read());
		}catch(java.io.IOException e){e.printStackTrace();}
	}
	

}
