package org.aldaza.integrationframework.components.SAM;

import de.dalletro.aldaza.OM.Types.Message;

/**
 * Interface of the services provided to the SAM component.
 */
public interface ISAMInternalService
{


    ///////////// notification mechanisim with OM /////////////////////
    public String notifyRepositoryUpdate(Message serializedOM);

    ////////////// notification mechanisim with DM ///////////////////
    public String executionFinished(ExecutionContext executionContext);

}
