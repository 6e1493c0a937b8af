/*
 * Wrapper that reads Security.properties from the classpath once per class, sets up the
 * integration connector from the two config files it names under the root directory, and keeps the
 * connector instance. Message and data calls go to the shared manager. activate must run first,
 * since it installs an SFSSecurityManager in the static field that every wrapper shares. The
 * static test methods build a wrapper, activate it and drive discovery, monitor and error
 * messages.
 */
package org.aldaza.SecurityWrapper;

import com.atos.integrationframework.esb.adapter.ESBAdapter;
import com.atos.integrationframework.exception.IFException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.aldaza.integrationframework.connector.INFRAWEBSIFConnector;

public class SFSSecurityWrapper extends SecurityWrapper implements ISecurityWrapperManagerService, ISecurityWrapperMessageService {	

	  /**
	   * Root directory from Security.rootDir. Config file names are joined to it with a slash.
	   */
	  private static String workDir;
	

	  /**
	   * Shared across instances. Non-null means loading was begun, even if the load itself then
	   * failed.
	   */
	  public static Properties config = null;

	  protected INFRAWEBSIFConnector ifconnector = null;


	  public SFSSecurityWrapper() {
	    InputStream pis = null;
	    // The properties are loaded only by the first constructor call that finds them; later
	    // instances skip the whole block.
	    if (config == null) {
	      pis = SFSSecurityWrapper.class.getResourceAsStream("/Security.properties");
	      if (pis == null) {
	        System.out.println("config file not found");
	        // Returns without setting config, so the next instance retries, and leaves ifconnector
	        // null.
	        return;
	      }
	      config = new Properties();
	      try {
	        config.load(pis);
	        workDir = config.getProperty("Security.rootDir");
	        System.out.println("Working dir: " + workDir);
	        // With rootDir /opt/sec and connector.config ifc.xml this gives /opt/sec/ifc.xml. A
	        // missing key makes getProperty return null, so the path ends in "null".
	        String ifconnectorConfigFileName = workDir + '/' + config.getProperty("Security.connector.config");
	        String muleEsbConfigFileName = workDir + '/' + config.getProperty("Security.mule.config");
	        try 
	        {
	        	INFRAWEBSIFConnector.setup(ifconnectorConfigFileName, muleEsbConfigFileName,ESBAdapter.ExecutionMode.BOTH);
	        }
	        catch(IFException ife)
	        {
	        	// A setup failure is printed; getInstance then gives the connector of an earlier
	        	// successful setup, or null.
	        	ife.printStackTrace();
	        }
	      }
	      catch (IOException ioe) {
	        ioe.printStackTrace();
	      }
	      finally {
	        // pis is non-null here, because the null case returned earlier.
	        try { pis.close(); } catch (IOException ioe) {}
	      }
	    } 
	    // Runs for each instance, including those that skipped loading.
	    ifconnector = (INFRAWEBSIFConnector) INFRAWEBSIFConnector.getInstance();
	  }


	public SecureMessage sendMessage(String from, String to, String mesg, Object[] params) {
		// Goes straight to the shared manager, so calling this before activate throws
		// NullPointerException.
		return manager.sendMessage(from, to, mesg, params);
	}


	public SecureMessage sendMessage(String from, String to, Object mesg) {
		// The base version sends the object as the only parameter of an empty-named message, which
		// SFSSecurityManager prints and sends by default.
		return super.sendMessage(from, to, mesg);		
	}


	public Object getData(String from) {
		return manager.getData(from);
	}


	public void setData(String from, Object[] params) {
		manager.setData(from, params);
	}		


	public boolean activate() {
		// Replaces the shared manager, so every wrapper instance now uses this new one.
		manager = new SFSSecurityManager();
		return true;
	}		


	public boolean deactivate() {
		return super.deactivate();
	}			

	public boolean pause() {
		return super.pause();
	}				

	public boolean resume() {
		return super.resume();
	}					

	public boolean shutdown() {
		// Base shutdown drops the shared manager when the manager reports success, which
		// SFSSecurityManager always does.
		return super.shutdown();
	}						

	public int getStatus() {
		return super.getStatus();
	}							


	public static void main(String[] args){
		System.out.println("Test 1");
		System.out.println("Test 3");
		// test3 sends OpenMonitor, which opens the security monitor through the manager.
		test3();
	}

	// sends ten random discovery messages, then exits
	public static void test1() {
		SFSSecurityWrapper secuWrapper = new SFSSecurityWrapper();
		secuWrapper.activate();
		for (int i = 0; i < 10; i++) {
			Object[] params = new Object[3];
			// Math.random() is below 1, so names run from Service1 to Service4, params[1] from 50
			// to 149 and params[2] from 0 to 4; testMessage ignores params[2].
			params[0] = "Service" + (int) (Math.random() * 4.0 + 1.0);
			params[1] = new Integer(50 + (int) (Math.random() * 100.0));
			params[2] = new Integer((int) (Math.random() * 5.0));
			secuWrapper.sendMessage("SAM", "User", "TestDiscover", params);
		}
		// Ends the JVM with status 1 after the loop.
		System.exit(1);
	}

	public static void test2() {
		SFSSecurityWrapper secuWrapper = new SFSSecurityWrapper();
		secuWrapper.activate();
		secuWrapper.openMonitor();
	}

	public static void test3() {
		SFSSecurityWrapper secuWrapper = new SFSSecurityWrapper();
		secuWrapper.activate();
		// null params are accepted here, since the OpenMonitor branch never reads them.
		secuWrapper.sendMessage("", "", "OpenMonitor", null);
	}

	public static void test1bis() {
		SFSSecurityWrapper secuWrapper = new SFSSecurityWrapper();
		secuWrapper.activate();
		// ERROR matches "Error" regardless of case, so the reply carries error code 100.
		SecureMessage secMesg = secuWrapper.sendMessage("", "", "ERROR", null);
		if (secMesg.error != null)
			System.out.println("Security Violation: " + secMesg.error.toString());
		System.exit(1);
	}

}
