package org.aldaza.integrationframework.components.SWSE;

import com.atos.integrationframework.exception.IFException;

/**
 * ESB internal service for the add-on. 
 */
public interface ISWSEManagerService {
    
    /**
     * Request to shutdown this service
     */
    public boolean shutdown () throws IFException;
    
    /**
     * activate
     * @return true if it was activating
     * @throws IFException if there is an error during activation
     */
    public boolean activate() throws IFException ;
        
    /**
     * deactivate
     * @return true if it was deactivating
     * @throws IFException if there is an error during deactivation
     */
    public boolean deactivate() throws IFException ;
        

    /**
     * pause
     * @return true if pausing
     * @throws IFException if there is an error during pausing
     */
    public boolean pause() throws IFException ;
        
    /**
     * resume
     * @return true if resuming
     * @throws IFException if there is an error during resuming
     */
    public boolean resume() throws IFException ;
       
    /**
     * Returns the status of the SWSE manager as defined in EApplicationManagerStatus
     * @see com.atos.integrationframework.server.appmanager.EApplicationManagerStatus
     * @return an integer representing the status of the SWSE manager 
     * @throws IFException if there is an error during getting the status
     */
    public int getStatus() throws IFException ;
}
