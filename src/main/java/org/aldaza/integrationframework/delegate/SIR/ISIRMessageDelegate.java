package org.aldaza.integrationframework.delegate.SIR;

import com.atos.integrationframework.exception.IFException;

import java.util.HashMap;

/**
 * Contract for calls on the SIR message service, taking a non-functional property IRI.
 */
public interface ISIRMessageDelegate {

	/**
	 * Describes a non-functional property.
	 */
	@SuppressWarnings("unchecked")
	public HashMap iSIR_describeNFP(String nfpiri) throws IFException;
	
	/**
	 * Describes a non-functional property as a string.
	 */
	public String iSIR_describeNFPString(String nfpIRI) throws IllegalStateException, IFException;
}
