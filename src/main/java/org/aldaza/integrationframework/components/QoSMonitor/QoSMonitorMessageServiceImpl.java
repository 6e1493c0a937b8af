package org.aldaza.integrationframework.components.QoSMonitor;

import java.util.List;

/**
 * Service implementation for the QoS Monitor application.
 *
 */
public class QoSMonitorMessageServiceImpl implements IQoSMonitorMessageService{

	/**
	 * List the values of all metrics for a given service. Not implemented yet, always returns null.
	 * @param swsID
	 * @return null
	 * @see IQoSMonitorMessageService#listMetricValues(String)
	 */
	public List listMetricValues(String swsID) {
		// Callers get null, not an empty list, and must check before iterating.
		return null;
	}

}
