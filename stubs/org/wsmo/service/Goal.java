// Stand-in for wsmo4j's org.wsmo.service.Goal.
package org.wsmo.service;

import org.wsmo.common.TopEntity;

public interface Goal extends TopEntity {
    /** The capability, or null if the goal has none. */
    Capability getCapability();

    void setCapability(Capability capability);
}
