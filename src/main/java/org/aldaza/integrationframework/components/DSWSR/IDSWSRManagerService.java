package org.aldaza.integrationframework.components.DSWSR;

import com.atos.integrationframework.exception.IFException;

/**
 * This interface defines the basic service provided by an application manager,
 * it corresponds to the Application manager interface in the IF design 
 */
public interface IDSWSRManagerService
{
	/**
	 * This method stops the execution of the component gracefully, and calls the
	 * dispose callback before exiting.
	 * @throws IFException 
	 */
	public boolean shutdown() throws IFException;

	/**
	 * This method starts the execution of the component, and calls the
	 * init callback before that.
	 * @throws IFException 
	 */
	public boolean activate() throws IFException;

	/**
	 * This method stops the execution of the component gracefully.
	 */
	public boolean deactivate() throws IFException;

	/**
	 * This method pauses the execution of the component gracefully.
	 * @throws IFException 
	 */
	public boolean pause() throws IFException;

	/**
	 * This method resumes the execution of the component gracefully.
	 * @throws IFException 
	 */
	public boolean resume() throws IFException;
    
    /**
     * Gets the current module status.
     * @throws IFException 
     */
    public int getStatus() throws IFException;
	
}
