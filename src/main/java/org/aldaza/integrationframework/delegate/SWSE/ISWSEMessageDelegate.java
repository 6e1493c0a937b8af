/*
 * Declares the calls a client can make to the SWSE message service: invoking a web service given
 * as WSML text, as WSML documents, by IRI or by id, each with an input or a Context and each
 * returning a Context, plus a liveness check and a listing of running executions.
 */
package org.aldaza.integrationframework.delegate.SWSE;

import com.atos.integrationframework.exception.IFException;

import java.util.Collection;

import org.wsmo.execution.common.nonwsmo.Context;
import org.wsmo.execution.common.nonwsmo.WSMLDocument;

public interface ISWSEMessageDelegate {

	public Context iSWSE_invokeWebServiceString(String wsString, String inputString)
			throws IFException;

	public Context iSWSE_invokeWebServiceWSMLDocument(WSMLDocument wsmlDocument,
			WSMLDocument inputDocument) throws IFException;

	public Context iSWSE_invokeWebService(String swsIRI, Context c)
			throws IFException;

	public Context iSWSE_invokeWebServiceContext(WSMLDocument swsDescription,
			Context c) throws IFException;

	public Context iSWSE_invokeWebServiceById(String swsId, Context c)
			throws IFException;

	public boolean iSWSE_isAlive() throws IFException;

	public Collection<Context> iSWSE_listRunningExecutions() throws IFException;
	
	
}
