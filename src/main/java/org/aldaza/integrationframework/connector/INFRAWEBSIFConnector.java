/*
 * Checks which configuration files are given for the chosen execution mode, then builds the
 * connector and stores it in the inherited instance field. setup is the entry point, and the
 * protected constructor only forwards its arguments to IFConnector. Invalid combinations throw
 * IFConfigurationException before anything is built.
 */
package org.aldaza.integrationframework.connector;

import com.atos.integrationframework.connector.IFConnector;
import com.atos.integrationframework.esb.adapter.ESBAdapter;
import com.atos.integrationframework.exception.IFConfigurationException;
import com.atos.integrationframework.exception.IFException;

public class INFRAWEBSIFConnector extends IFConnector {

	protected INFRAWEBSIFConnector(String configFileName, String muleEsbConfigFilename, ESBAdapter.ExecutionMode mode) throws IFException {
		super(configFileName, muleEsbConfigFilename, mode);
	}
	
	/**
	 * Setup the INFRAWEBSIFConnector
	 * 
	 * @param ifconnectorConfigFilename
	 * @param esbConfigFilename
	 * @param mode
	 * @throws IllegalStateException
	 * @throws IFException
	 */
	public static void setup(String ifconnectorConfigFilename, String esbConfigFilename, ESBAdapter.ExecutionMode mode) throws IllegalStateException, IFException {		
		
		// Accepted combinations: SERVER needs only the ESB file, with the connector file null;
		// CLIENT needs the connector file, and the ESB file is optional; BOTH needs both files. If
		// both files are null, setup fails whatever the mode.
		if ( ifconnectorConfigFilename == null ) {
			if ( esbConfigFilename == null ) {
				throw new IFConfigurationException("Cannot setup the "+INFRAWEBSIFConnector.class.getCanonicalName()+" both files are null");
			} else {
				// A null mode throws NullPointerException here or in the branches below; only the
				// case where both files are null escapes it.
				if (mode.equals(ESBAdapter.ExecutionMode.SERVER)) {
					// all ok!
				}
				if (mode.equals(ESBAdapter.ExecutionMode.CLIENT)) {
					throw new IFConfigurationException("The ifconnectorConfigFilename when you setup the "+INFRAWEBSIFConnector.class.getCanonicalName()+" as client cannot be null");
				}
				if (mode.equals(ESBAdapter.ExecutionMode.BOTH)) {
					throw new IFConfigurationException("The ifconnectorConfigFilename when you setup the "+INFRAWEBSIFConnector.class.getCanonicalName()+" as server and client cannot be null");
				}
			}
		} else {
			// ifconnectorConfigFilename is not null
			if ( esbConfigFilename == null ) {
				if (mode.equals(ESBAdapter.ExecutionMode.SERVER)) {
					throw new IFConfigurationException("The esbConfigFilename when you setup the "+INFRAWEBSIFConnector.class.getCanonicalName()+" as server cannot be null");					
				}
				if (mode.equals(ESBAdapter.ExecutionMode.CLIENT)) {
					// all ok!
				}
				if (mode.equals(ESBAdapter.ExecutionMode.BOTH)) {
					throw new IFConfigurationException("The esbConfigFilename when you setup the "+INFRAWEBSIFConnector.class.getCanonicalName()+" as server and client cannot be null");
				}
				
			} else {
				// ifconnectorConfigFilename is not null and esbConfigFilename is not null
				if (mode.equals(ESBAdapter.ExecutionMode.SERVER)) {
					// With both files given, SERVER is rejected because a server setup must leave
					// the connector file null.
					throw new IFConfigurationException("The ifconnectorConfigFilename when you setup the "+INFRAWEBSIFConnector.class.getCanonicalName()+" as server must be null");					
				}
				if (mode.equals(ESBAdapter.ExecutionMode.CLIENT)) {
					// all ok
				}
				if (mode.equals(ESBAdapter.ExecutionMode.BOTH)) {
					// all ok
				}
			}
		}
		
		// Reached only for accepted combinations; each successful call replaces any earlier
		// instance.
		instance = new INFRAWEBSIFConnector(ifconnectorConfigFilename, esbConfigFilename, mode);
	}
}
