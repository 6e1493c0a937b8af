package org.aldaza.integrationframework.components.SIR;

import java.util.HashMap;

public interface ISIRQueryService 
{

	/**
	 * Returns a raw HashMap, so callers must cast its keys and values.
	 */
	public HashMap describeNFP(String wsConstraints);
	
	/**
	 * 
	 * @param wsConstraints
	 * @return String with the ranked services.
	 */
	public String describeNFPString(String wsConstraints);
	
}
