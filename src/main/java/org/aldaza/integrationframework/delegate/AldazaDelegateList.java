/*
 * Maps each add-on component to the class of its message delegate, so callers can look up a
 * delegate type by enum constant through getType.
 */
package org.aldaza.integrationframework.delegate;

import org.aldaza.integrationframework.delegate.DSWSR.DSWSRMessageDelegate;
import org.aldaza.integrationframework.delegate.OM.OMMessageDelegate;
import org.aldaza.integrationframework.delegate.QoSMonitor.QoSMonitorMessageDelegate;
import org.aldaza.integrationframework.delegate.SAM.SAMMessageDelegate;
import org.aldaza.integrationframework.delegate.SIR.SIRMessageDelegate;
import org.aldaza.integrationframework.delegate.SWSE.SWSEMessageDelegate;

public enum AldazaDelegateList {

    /**
     * Each constant name matches its delegate's package, for example DSWSR maps to
     * delegate.DSWSR.DSWSRMessageDelegate.
     */
    DSWSR (DSWSRMessageDelegate.class),
    OM (OMMessageDelegate.class),
    QoSMonitor (QoSMonitorMessageDelegate.class),
    SAM (SAMMessageDelegate.class),
    SIR (SIRMessageDelegate.class),
    SWSE (SWSEMessageDelegate.class);

    private Class type;

    AldazaDelegateList(Class type) {
        this.type = type;
    }

    public Class getType() {
        return type;
    }
}
