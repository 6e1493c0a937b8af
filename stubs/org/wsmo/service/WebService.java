// Stand-in for wsmo4j's org.wsmo.service.WebService.
package org.wsmo.service;

import org.wsmo.common.TopEntity;

public interface WebService extends TopEntity {
    /** The capability, or null if the service has none. */
    Capability getCapability();
}
