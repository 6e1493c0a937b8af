package org.aldaza.integrationframework.components.SWSE;

import java.util.Collection;

import org.wsmo.execution.common.nonwsmo.Context;
import org.wsmo.execution.common.nonwsmo.WSMLDocument;

/**
 * Keeps no fields, so no call depends on an earlier one or on which overload was used before.
 */
public class SWSEMessageServiceImpl implements ISWSEMessageService {
	public Context invokeWebService(String ws, String input) {
		return null;
	}

	public Context invokeWebService(WSMLDocument webService, WSMLDocument input) {
		return null;
	}

	public Context invokeWebService(String ws, Context c) {
		return null;
	}

	public Context invokeWebService(WSMLDocument webService, Context c) {
		return null;
	}

	public Context invokeWebServiceById(String swsId, Context c) {
		return null;
	}

	public boolean isAlive() {
		return false;
	}

	public Collection<Context> listRunningExecutions() {
		return null;
	}

}
