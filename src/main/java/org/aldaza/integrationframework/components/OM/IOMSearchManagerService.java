package org.aldaza.integrationframework.components.OM;

import com.atos.integrationframework.exception.IFException;

/**
 * Operations for the search manager. Must be implemented by any @WebService that needs to manage the application.
 */
public interface IOMSearchManagerService
{
	/**
	 * Shutdown the application.
	 * @return true if completed successfully false otherwise.
	 */
	public boolean shutdown() throws IFException ;
	
	/**
	 * Activate the application.
	 * @return true if completed successfully false otherwise.
	 */
	public boolean activate() throws IFException ;
	
	/**
	 * Deactivate the application.
	 * @return true if completed successfully false otherwise.
	 */
	public boolean deactivate() throws IFException ;

	/**
	 * Temporarily pauses the application.
	 * @return true if completed successfully false otherwise.
	 */
	public boolean pause() throws IFException ;
	
	/**
	 * Resumes application after temporarily pausing.
	 * @return true if completed successfully false otherwise.
	 */
	public boolean resume() throws IFException ;
	
	/**
	 * Get the status of the application.
	 * @return application status
	 * @throws IFException
	 */
	public int getStatus() throws IFException ;
}
