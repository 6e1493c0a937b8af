/*
 * Tracks the SWSE manager's lifecycle in one EApplicationManagerStatus field. Each request logs,
 * sets that field and returns true, and getStatus reports the field as the enum's ordinal.
 */
package org.aldaza.integrationframework.components.SWSE;

import com.atos.integrationframework.server.appmanager.EApplicationManagerStatus;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SWSEManagerServiceImpl implements ISWSEManagerService {
	private static Log log = LogFactory.getLog(SWSEManagerServiceImpl.class);
    // initial state is Running
    EApplicationManagerStatus status = EApplicationManagerStatus.RUNNING;
    
	/**
	 * Sets STOPPING rather than STOPPED; only deactivate reaches STOPPED.
	 */
	public boolean shutdown() {
		log.info("Registry. Received shutdown request ... ");
		status = EApplicationManagerStatus.STOPPING;
		return true;
	}

    /**
     * The number is the enum's position, so reordering the constants of EApplicationManagerStatus
     * changes what callers read.
     */
    public int getStatus(){
        return status.ordinal();    
    }
    
	@Override
	public boolean pause() {
		log.info("Registry. Received pause request ... ");
		status = EApplicationManagerStatus.PAUSED;
		return true;
	}

	@Override
	public boolean resume() {
		log.info("Registry. Received resume request ... ");
		status = EApplicationManagerStatus.RUNNING;
		return true;
		
	}

	/**
	 * Like resume, this sets RUNNING, so either call brings a paused or stopped manager back.
	 */
	@Override
	public boolean activate() {
		log.info("Registry. Received activate request ... ");
		status = EApplicationManagerStatus.RUNNING;
		return true;
	}

	@Override
	public boolean deactivate() {
		log.info("Registry. Received deactivate request ... ");
		status = EApplicationManagerStatus.STOPPED;
		return true;
	}

}
