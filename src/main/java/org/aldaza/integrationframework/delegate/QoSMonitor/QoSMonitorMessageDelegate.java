/*
 * Forwards the metric-value lookup synchronously through the inherited proxy to the QoS monitor
 * service. It uses the prefixed iQoSMonitor_ operation name when the IFConfig routing flag is set
 * and the bare name otherwise.
 */
package org.aldaza.integrationframework.delegate.QoSMonitor;

import com.atos.integrationframework.exception.IFException;
import com.atos.integrationframework.proxy.IFProxy;
import com.atos.integrationframework.proxy.delegate.ProxyDelegate;
import com.atos.integrationframework.util.config.IFConfig;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aldaza.integrationframework.proxy.INFRAWEBSIFProxy;

public class QoSMonitorMessageDelegate extends ProxyDelegate implements IQoSMonitorMessageDelegate {

	private static Log log = LogFactory.getLog(QoSMonitorMessageDelegate.class);
	static String SERVICE_NAME = "QoSMonitorMessageService";

	/**
	 * Protected, so only subclasses and classes in this package can supply their own proxy; other
	 * code uses the no-argument constructor, bound to the INFRAWEBSIFProxy singleton.
	 */
	protected QoSMonitorMessageDelegate(IFProxy ifproxy) {
		super(ifproxy);
	}

	public QoSMonitorMessageDelegate() {
		super(INFRAWEBSIFProxy.getInstance());
	}


	public List iQoSMonitor_listMetricValues(String swsID) throws IllegalStateException, IFException {
		List result = null;
		Object[] param = new Object[1];
		param[0] = swsID;

		final String method;
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iQoSMonitor_listMetricValues";
		} else {
			method = "listMetricValues";
		}
		log.info("iQoSMonitor invokeSynchronousMethod ... ");
		// The reply is cast to a raw List without checking its elements, and a null reply is
		// returned as is.
		result = (List) ifproxy.invokeSynchronousMethod(SERVICE_NAME, method, param);
		return result;
	}
}
