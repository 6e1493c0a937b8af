/*
 * Internal SAM service that forwards repository-update notifications to the SAM singleton,
 * returning "OK" or "ERROR: " plus the exception message; executionFinished ignores its argument
 * and always returns an error string.
 */
package hu.miraria.dsd.wsml;

import de.dalletro.aldaza.OM.Types.Message;

import org.apache.log4j.Logger;
import org.aldaza.integrationframework.components.SAM.ExecutionContext;
import org.aldaza.integrationframework.components.SAM.ISAMInternalService;

public class SAMInternalServiceImpl implements ISAMInternalService {

	protected static final Logger log4j = Logger.getLogger(SAMInternalServiceImpl.class);

	public SAMInternalServiceImpl() {
	}


	public String notifyRepositoryUpdate(Message message) {
		String response = "OK";
		try {
			SAM.getInstance().notifyRepositoryUpdate(message);
		}  catch (Throwable ex) {
			log4j.error(ex);
			response = "ERROR: "+ex.getMessage();
		}
		return response;
	}

	public String executionFinished(ExecutionContext context) {
		return "ERROR: This method is obsolete.";
	}

}
