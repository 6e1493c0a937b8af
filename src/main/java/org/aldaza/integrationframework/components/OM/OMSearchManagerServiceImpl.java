package org.aldaza.integrationframework.components.OM;

import com.atos.integrationframework.server.appmanager.EApplicationManagerStatus;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Manager for the OM search application.
 */
public class OMSearchManagerServiceImpl  implements IOMSearchManagerService
{

	private static Log log = LogFactory.getLog(OMSearchManagerServiceImpl.class) ;

	/**
	 * Starts as RUNNING, so getStatus reports RUNNING until the first request arrives.
	 */
	EApplicationManagerStatus status = EApplicationManagerStatus.RUNNING;
	
	/**
	 * Shut down the application. Set the application status to STOPPING and schedule the shutdown of the application after 5 seconds.
	 * @return ture to denote that the shutdown request is received by the application
	 * @see IOMSearchManagerService#shutdown()
	 * @see com.atos.integrationframework.server.appmanager.EApplicationManagerStatus
	 */
	public boolean shutdown() {
		log.info("Registry. Received shutdown request ... ");
		status = EApplicationManagerStatus.STOPPING;
		
		// Shutdown after 5 seconds
		OMComponent.getInstance().shutdownApplication(5);
		return true;
	}

	/**
	 * Get the application status. Based on the {@link EApplicationManagerStatus}
	 * @see IOMSearchManagerService#getStatus()
	 */
	public int getStatus(){
		// The ordinal follows the declaration order of EApplicationManagerStatus. Reordering its
		// constants changes the numbers callers receive.
		return status.ordinal();
	}
	/**
	 * Pause the application, sets the status of the application to PAUSED.
	 * @return true to denote that the pause request is received by the application
	 * @see IOMSearchManagerService#pause()
	 * @see com.atos.integrationframework.server.appmanager.EApplicationManagerStatus
	 */
	public boolean pause(){
		log.info("Registry. Received pause request ... ");
		// No transition is checked against the current state, e.g. resume after deactivate sets
		// RUNNING.
		status = EApplicationManagerStatus.PAUSED;
		// Here add code to pause application
		return true;
	}

	/**
	 * Resume the application, sets the status of the application to RUNNINNG.
	 * @return true to denote that the resume request is received by the application
	 * @see IOMSearchManagerService#resume()
	 * @see com.atos.integrationframework.server.appmanager.EApplicationManagerStatus
	 */
	public boolean resume(){
		log.info("Registry. Received resume request ... ");
		status = EApplicationManagerStatus.RUNNING;
		return true;
	}
	
	/**
	 * Activate the application, sets the status of the application to RUNNINNG.
	 * @return true to denote that the activate request is received by the application
	 * @see IOMSearchManagerService#activate()
	 * @see com.atos.integrationframework.server.appmanager.EApplicationManagerStatus
	 */
	public boolean activate(){
		log.info("Registry. Received activate request ... ");
		status = EApplicationManagerStatus.RUNNING;
		return true;
	}

	/**
	 * Deactivate the application, sets the status of the application to STOPPED.
	 * @return true to denote that the deactivation request is received by the application
	 * @see IOMSearchManagerService#deactivate()
	 *@see com.atos.integrationframework.server.appmanager.EApplicationManagerStatus
	 */
	public boolean deactivate(){
		log.info("Registry. Received deactivate request ... ");
		status = EApplicationManagerStatus.STOPPED;
		return true;
	}
	
}
