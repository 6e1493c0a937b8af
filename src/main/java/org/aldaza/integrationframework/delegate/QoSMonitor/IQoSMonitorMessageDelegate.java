/*
 * Declares a single synchronous lookup that returns a raw List of metric values for one service
 * id.
 */
package org.aldaza.integrationframework.delegate.QoSMonitor;

import com.atos.integrationframework.exception.IFException;

import java.util.List;

public interface IQoSMonitorMessageDelegate {
	public List iQoSMonitor_listMetricValues(String swsID) throws IllegalStateException, IFException ;
}
