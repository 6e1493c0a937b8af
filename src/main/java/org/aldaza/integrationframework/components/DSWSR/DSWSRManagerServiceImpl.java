/*
 * Tracks the registry component's lifecycle in one status field that starts as RUNNING. Each
 * control call logs the request, sets the field and returns true, and getStatus reports the enum
 * ordinal.
 */
package org.aldaza.integrationframework.components.DSWSR;

import com.atos.integrationframework.server.appmanager.EApplicationManagerStatus;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class represents the service implementations
 */
public class DSWSRManagerServiceImpl implements IDSWSRManagerService
{
	private static Log log = LogFactory.getLog(DSWSRManagerServiceImpl.class);
	
	EApplicationManagerStatus status = EApplicationManagerStatus.RUNNING;
	
	public boolean shutdown()
	{
		log.info("Registry. Received shutdown request ... ");
		status = EApplicationManagerStatus.STOPPING;
		return true;
	}

	public int getStatus() 
	{
			// The number depends on the constant order in EApplicationManagerStatus, so reordering
			// that enum changes what callers receive.
			return status.ordinal();
	}	

	public boolean pause()
	{
		log.info("Registry. Received pause request ... ");
		status = EApplicationManagerStatus.PAUSED;
		return true;
	}
	
	public boolean resume()
	{
		log.info("Registry. Received resume request ... ");
		status = EApplicationManagerStatus.RUNNING;
		return true;	
	}
	
	/**
	 * activate and resume both lead to RUNNING; deactivate gives STOPPED, while shutdown gives
	 * STOPPING.
	 */
	public boolean activate()
	{
		log.info("Registry. Received activate request ... ");
		status = EApplicationManagerStatus.RUNNING;
		return true;
	}
	
	public boolean deactivate()
	{
		log.info("Registry. Received deactivate request ... ");
		status = EApplicationManagerStatus.STOPPED;
		return true;
	}


	
}
