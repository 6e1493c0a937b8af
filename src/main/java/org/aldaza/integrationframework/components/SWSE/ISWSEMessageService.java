package org.aldaza.integrationframework.components.SWSE;

import java.util.Collection;

import org.wsmo.execution.common.nonwsmo.Context;
import org.wsmo.execution.common.nonwsmo.WSMLDocument;

/**
 * ESB internal service for the add-on. 
 */
public interface ISWSEMessageService {

    /**
     * Invokes web service. Accepts web service identified by IRI and input data provided as string (XML).
     * Returns context with output.
     */
     public Context invokeWebService (String ws, String input);
     
     /**
      * Invokes web service. Accepts web service and input data represented as a WSMO4J objects.
      */
     public Context invokeWebService(WSMLDocument webService, WSMLDocument input);

     /**
      * Invokes web service. Accepts web service identified by IRI. Input data takes from context.
      * Returns context with output.
      */
     public Context invokeWebService (String ws, Context c);
     
     /**
      * Invokes web service. Accepts web service and input data represented as a WSMO4J objects.
      * Input data takes from context.
      */
     public Context invokeWebService (WSMLDocument webService, Context c);
     
     /**
      * Invoked web service identified by ID. ID is a value of "ID" field of context.
      */
     public Context invokeWebServiceById  (String swsId, Context c);

     /**
      * Returns true if SWS Executor is servicing. Collection of active executions is not empty.
      */
     public boolean isAlive ();

     /**
      * Provides list of active execution. Active executions returned as a collection of contexts. Each active execution
      * has it's own context.
      */
     public Collection<Context> listRunningExecutions ();
}
