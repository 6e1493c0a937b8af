/*
 * Tracks the SAM component's lifecycle status in a single field that starts at STOPPED. pause,
 * resume, activate and deactivate only set that field and return true, with no check of the
 * current state. shutdown sets STOPPING and then returns SAM's own shutdown result, letting its
 * exceptions reach the caller.
 */
package hu.miraria.dsd.wsml;

import com.atos.integrationframework.exception.IFException;
import com.atos.integrationframework.server.appmanager.EApplicationManagerStatus;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.aldaza.integrationframework.components.SAM.ISAMManagerService;

public class SAMManagerServiceImpl implements ISAMManagerService {

	protected static final Logger log = Logger
			.getLogger(SAMManagerServiceImpl.class);

	// default status
	EApplicationManagerStatus status = EApplicationManagerStatus.STOPPED;

	public SAMManagerServiceImpl() {
	}

	/**
	 * This method is invoked to retrieve the Component status. The status codes
	 * are the same as in Application Manager.
	 */
	public int getStatus() {
		log.info("SAM Manager. Received getStatus request ... ");
		// The ordinal is sent, so the declaration order of the enum constants defines the integer
		// codes callers see.
		return status.ordinal();
	}

	public boolean pause() {
		log.info("SAM Manager. Received pause request ... ");

		status = EApplicationManagerStatus.PAUSED;
		return true;
	}

	public boolean resume() {
		log.info("SAM Manager. Received resume request ... ");

		status = EApplicationManagerStatus.RUNNING;
		return true;
	}

	public boolean activate() {
		log.info("SAM Manager. Received activate request ... ");

		status = EApplicationManagerStatus.RUNNING;
		return true;
	}

	public boolean deactivate() {

		log.info("SAM Manager. Received deactivate request ... ");

		status = EApplicationManagerStatus.STOPPED;
		return true;
	}

	public boolean shutdown() throws IFException,
			IllegalStateException,
			SAMException, IOException {
		// The status is set before SAM shuts down, so it stays STOPPING even if shutdown throws.
		status = EApplicationManagerStatus.STOPPING;
		return SAM.getInstance().shutdown();
	}
}
