package org.aldaza.integrationframework.components.SIR;

import com.atos.integrationframework.connector.IFConnector;

import hu.miraria.dsd.wsml.Utils;
import hu.miraria.dsd.wsml.WsmlConverter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.aldaza.integrationframework.delegate.DSWSR.DSWSRMessageDelegate;

/**
 * SIR message service: describes the non-functional properties of the repository's web services.
 */
public class SIRMessageServiceImpl implements ISIRQueryService
{

	/**
	 * The NFPs of the web service with IRI wsConstraints in the repository, property local name to
	 * its values joined by ", "; empty when the repository has no such service.
	 */
	public HashMap describeNFP(String wsConstraints)
	{
		HashMap result = new HashMap();
		try {
			DSWSRMessageDelegate dswsr = (DSWSRMessageDelegate) IFConnector.getInstance().getAppMessageInterface(DSWSRMessageDelegate.class);
			String wsml = dswsr.iDSWSR_getWebService(wsConstraints);
			if (wsml == null)
				return result;
			Map nfps = new WsmlConverter().getNFPData(wsml);
			for (Iterator i = nfps.entrySet().iterator(); i.hasNext();) {
				Map.Entry nfp = (Map.Entry) i.next();
				result.put(nfp.getKey(), Utils.join((Collection) nfp.getValue(), ", "));
			}
			return result;
		} catch (Exception e) {
			throw new IllegalStateException("Cannot describe the NFPs of " + wsConstraints, e);
		}
	}

	/**
	 * The same as describeNFP, one "name = value" line per property, sorted by name.
	 */
	public String describeNFPString(String wsConstraints)
	{
		StringBuffer text = new StringBuffer();
		Map nfps = new TreeMap(describeNFP(wsConstraints));
		for (Iterator i = nfps.entrySet().iterator(); i.hasNext();) {
			Map.Entry nfp = (Map.Entry) i.next();
			text.append(nfp.getKey()).append(" = ").append(nfp.getValue()).append('\n');
		}
		return text.toString();
	}

}
