package org.aldaza.integrationframework.components.QoSMonitor;

import com.atos.integrationframework.server.appmanager.EApplicationManagerStatus;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Manager for the QoSMonitor application.
 */
public class QoSMonitorManagerServiceImpl  implements IQoSMonitorManagerService
{

	private static Log log = LogFactory.getLog(QoSMonitorManagerServiceImpl.class) ;

	/**
	 * Starts as RUNNING, so getStatus reports RUNNING until the first request.
	 */
	EApplicationManagerStatus status = EApplicationManagerStatus.RUNNING;
	
	/**
	 * Shut down the application. Set the application status to STOPPING.
	 * @return ture to denote that the shutdown request is received by the application
	 * @see IQoSMonitorManagerService#shutdown()
	 * @see com.atos.integrationframework.server.appmanager.EApplicationManagerStatus
	 */
	public boolean shutdown() {
		log.info("QoSMonitor. Received shutdown request ... ");
		status = EApplicationManagerStatus.STOPPING;
		// Only records STOPPING; nothing is scheduled, so the process keeps running. The status
		// stays STOPPING until another request changes it.
		return true;
	}

	/**
	 * Get the application status. Based on the {@link EApplicationManagerStatus}
	 * @see IQoSMonitorManagerService#getStatus()
	 */
	public int getStatus(){
		// The ordinal depends on the enum's declaration order; reordering its constants changes
		// the values returned.
		return status.ordinal();
	}
	/**
	 * Pause the application, sets the status of the application to PAUSED.
	 * @return true to denote that the pause request is received by the application
	 * @see IQoSMonitorManagerService#pause()
	 * @see com.atos.integrationframework.server.appmanager.EApplicationManagerStatus
	 */
	public boolean pause(){
		log.info("QoSMonitor. Received pause request ... ");
		// Transitions are not checked against the current state; any request is accepted from any
		// state.
		status = EApplicationManagerStatus.PAUSED;
		// Here add code to pause application
		return true;
	}

	/**
	 * Resume the application, sets the status of the application to RUNNINNG.
	 * @return true to denote that the resume request is received by the application
	 * @see IQoSMonitorManagerService#resume()
	 * @see com.atos.integrationframework.server.appmanager.EApplicationManagerStatus
	 */
	public boolean resume(){
		log.info("QoSMonitor. Received resume request ... ");
		status = EApplicationManagerStatus.RUNNING;
		return true;
	}
	
	/**
	 * Activate the application, sets the status of the application to RUNNINNG.
	 * @return true to denote that the activate request is received by the application
	 * @see IQoSMonitorManagerService#activate()
	 * @see com.atos.integrationframework.server.appmanager.EApplicationManagerStatus
	 */
	public boolean activate(){
		log.info("QoSMonitor. Received activate request ... ");
		status = EApplicationManagerStatus.RUNNING;
		return true;
	}

	/**
	 * Deactivate the application, sets the status of the application to STOPPED.
	 * @return true to denote that the deactivation request is received by the application
	 * @see IQoSMonitorManagerService#deactivate()
	 *@see com.atos.integrationframework.server.appmanager.EApplicationManagerStatus
	 */
	public boolean deactivate(){
		log.info("QoSMonitor. Received deactivate request ... ");
		status = EApplicationManagerStatus.STOPPED;
		return true;
	}
	
}
