package org.aldaza.integrationframework.components.SIR;

import com.atos.integrationframework.exception.IFException;

/**
 * Operations for the SIR manager. Must be implemented by any @WebService that needs to manage the application.
 */
public interface ISIRManagerService
{
	/**
	 * Shut down the application.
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
	 * Temporarily pauses application.
	 * @return true if completed successfully false otherwise.
	 */
	public boolean pause() throws IFException ;
	
	/**
	 * Resumes application after temporarily pausing.
	 * @return true if completed successfully false otherwise.
	 */
	public boolean resume() throws IFException ;
	
	/**
	 * Get the status of the Application.
	 * @return Application status
	 * @throws IFException
	 */
	public int getStatus() throws IFException ;
}
