package org.aldaza.integrationframework.components.QoSMonitor;

import java.util.List;

/**
 * Contract for QoS metric queries, keyed by service identifier.
 */
public interface IQoSMonitorMessageService 
{
	/**
	 * List the values of all metrics for a given service.
	 * @param swsID
	 * @return List having the value of all metrics of service.
	 */
	public List listMetricValues(String swsID);
}
