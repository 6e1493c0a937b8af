package org.aldaza.integrationframework.components.QoSMonitor;

import com.atos.integrationframework.connector.IFConnector;

import hu.miraria.dsd.wsml.WsmlConverter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.aldaza.integrationframework.delegate.DSWSR.DSWSRMessageDelegate;

/**
 * Service implementation for the QoS Monitor application.
 *
 */
public class QoSMonitorMessageServiceImpl implements IQoSMonitorMessageService{

	/** The QoS metrics, named as the service descriptions' NFPs name them. */
	static final String[] METRICS = {"accessibility", "availability", "executionDuration"};

	/**
	 * List the values of all metrics for a given service: one "metric = value" string per value
	 * that the service's description in the repository holds, in the order of METRICS; empty when
	 * the repository has no such service.
	 * @param swsID
	 * @see IQoSMonitorMessageService#listMetricValues(String)
	 */
	public List listMetricValues(String swsID) {
		List result = new ArrayList();
		try {
			DSWSRMessageDelegate dswsr = (DSWSRMessageDelegate) IFConnector.getInstance().getAppMessageInterface(DSWSRMessageDelegate.class);
			String wsml = dswsr.iDSWSR_getWebService(swsID);
			if (wsml == null)
				return result;
			Map nfps = new WsmlConverter().getNFPData(wsml);
			for (int i = 0; i < METRICS.length; i++) {
				Set values = (Set) nfps.get(METRICS[i]);
				if (values != null)
					for (Iterator v = values.iterator(); v.hasNext();)
						result.add(METRICS[i] + " = " + v.next());
			}
			return result;
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the QoS metrics of " + swsID, e);
		}
	}

}
