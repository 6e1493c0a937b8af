/*
 * Forwards each call on the SAM message service to a remote operation through the
 * integration-framework proxy, one synchronous call per method. Every method follows the same
 * path: it packs its arguments in declaration order into an Object array, reads the routing flag
 * from IFConfig to choose the operation name (the "iSAM_"-prefixed name when routing to a server,
 * the bare name otherwise), invokes the proxy with SERVICE_NAME, and casts the returned Object to
 * its declared type. The only state is the proxy held by the ProxyDelegate base and the static
 * service name, and the routing flag is read again on every call. Some methods share one operation
 * name and differ only in how many arguments they send.
 */
package org.aldaza.integrationframework.delegate.SAM;

import com.atos.integrationframework.exception.IFException;
import com.atos.integrationframework.proxy.IFProxy;
import com.atos.integrationframework.proxy.delegate.ProxyDelegate;
import com.atos.integrationframework.util.config.IFConfig;

import de.dalletro.aldaza.OM.Types.Message;

import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aldaza.integrationframework.components.SAM.CheckParameters;
import org.aldaza.integrationframework.components.SAM.CheckResult;
import org.aldaza.integrationframework.components.SAM.DiscoveryParameters;
import org.aldaza.integrationframework.components.SAM.DiscoveryResult;
import org.aldaza.integrationframework.components.SAM.ExecutionContext;
import org.aldaza.integrationframework.components.SAM.FilterParameters;
import org.aldaza.integrationframework.components.SAM.InstanceObj;
import org.aldaza.integrationframework.components.SAM.RankParameters;
import org.aldaza.integrationframework.components.SAM.ServiceMatch;
import org.aldaza.integrationframework.proxy.INFRAWEBSIFProxy;
import org.wsmo.execution.common.nonwsmo.Context;

/**
 * Keeps no per-call state of its own, so each agent or execution is identified only by the agentId
 * or context passed into every method.
 */
public class SAMMessageDelegate extends ProxyDelegate implements
		ISAMMessageDelegate {

	/**
	 * Shared by all instances; only the getGoal, getSlots, stopExecution and listExecutions calls
	 * write to it, each at info level just before the remote call.
	 */
	private static Log log = LogFactory.getLog(SAMMessageDelegate.class);
	/**
	 * Static and not final, and every method reads it at call time, so assigning a new value
	 * redirects all later calls from every instance to that service.
	 */
	static String SERVICE_NAME = "SAMMessageService";

	/**
	 * Constructor.
	 * @param ifproxy An aldaza integration framework to deal with asynchronus && synchronus methods.
	 */
	public SAMMessageDelegate(IFProxy ifproxy) {
		// The given proxy becomes the ifproxy field of the base class, and every remote call in
		// this class goes through it.
		super(ifproxy);
	}
	
	/**
	 * Constructor
	 * Constructor usese the ALDAZA Integration framework by default.
	 */
	public SAMMessageDelegate() {
		// Takes the proxy from INFRAWEBSIFProxy.getInstance(), so every instance built with this
		// constructor uses whatever that call returns instead of a caller-supplied proxy.
		super(INFRAWEBSIFProxy.getInstance());
	}
	
	/**
	 * from interface {@link ISAMMessageDelegate}
	 * @see ISAMMessageDelegate#iSAM_init()
	 */
	public String iSAM_init() throws IllegalStateException, IFException {
		String result = null;
		// An empty array, so the remote operation gets zero arguments rather than null.
		Object[] param = new Object[] {};
		String method = null;
		String messageService = SERVICE_NAME;
		// For example, with routing to server on, the operation called is "iSAM_init"; with it
		// off, it is "init". Because the flag is read here on each call, a configuration change
		// applies from the next call.
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_init";
		} else {
			method = "init";
		}
		// The cast accepts a null reply and returns null; any reply that is not a String raises
		// ClassCastException here instead of reaching the caller.
		result = (String) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * from interface {@link ISAMMessageDelegate}
	 * @see ISAMMessageDelegate#iSAM_close(String)
	 */
	public String iSAM_close(String agentId) throws IllegalStateException,
			IFException {
		String result = null;
		// The array order is the argument order the remote operation receives, so reordering these
		// elements changes what the service sees.
		Object[] param = new Object[] { agentId };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_close";
		} else {
			method = "close";
		}
		result = (String) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_getGoal(String, String)}
	 * 
	 */
	public String iSAM_getGoal(String agentId, String iri)
			throws IllegalStateException, IFException {
		String result = null;
		// Sent as agentId then iri, and the String reply is returned without being checked.
		Object[] param = new Object[] { agentId, iri };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_getGoal";
		} else {
			method = "getGoal";
		}
		log.info("iSAM_getGoal rank ... ");
		result = (String) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_getSlots(String, String)}
	 * 
	 */
	public Map iSAM_getSlots(String agentId, String goal)
			throws IllegalStateException, IFException {
		Map result = null;
		// The reply is cast to a raw Map, so the types of its keys and values are not checked here
		// and any mismatch appears only when the caller reads entries.
		Object[] param = new Object[]{agentId,goal};

		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_getSlots";
		} else {
			method = "getSlots";
		}
		log.info("iSAM_getGoal rank ... ");
		result = (Map) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
		
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_discover(String, String, Map)}
	 * 
	 */
	public DiscoveryResult iSAM_discover(String agentId, String goal, Map slots)
			throws IllegalStateException, IFException {
		DiscoveryResult result = null;
		// The slots map is passed on as given, so a null map or null entries reach the remote
		// operation unchanged.
		Object[] param = new Object[] { agentId, goal, slots };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_discover";
		} else {
			method = "discover";
		}
		result = (DiscoveryResult) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_discoverWithParameters(String, String, Map, DiscoveryParameters)}
	 * 
	 */ 
	public DiscoveryResult iSAM_discoverWithParameters(String agentId,
			String goal, Map slots, DiscoveryParameters parameters)
			throws IllegalStateException, IFException {
		DiscoveryResult result = null;
		// Sends the same three values as iSAM_discover plus the parameters object as a fourth
		// element.
		Object[] param = new Object[] { agentId, goal, slots, parameters };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			// Uses the same operation name as iSAM_discover, so the only difference between the
			// two calls is the length of the parameter array, four here against three there.
			method = "iSAM_discover";
		} else {
			method = "discover";
		}
		result = (DiscoveryResult) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	
	}

	/**
	 *
	 * from interface {@link ISAMMessageDelegate#iSAM_select(String, String, String)}
	 * 
	 */ 
	public DiscoveryResult iSAM_select(String agentId, String resultId, String serviceId)
			throws IllegalStateException, IFException {
		DiscoveryResult result = null;
		// Sent in the order agentId, resultId, serviceId. The reply is cast to DiscoveryResult
		// just as the discover calls' replies are.
		Object[] param = new Object[] { agentId, resultId, serviceId };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_select";
		} else {
			method = "select";
		}
		result = (DiscoveryResult) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 *
	 * from interface {@link ISAMMessageDelegate#iSAM_execute(String)}
	 * 
	 */ 
	public ExecutionContext iSAM_execute(String agentId)
			throws IllegalStateException, IFException {
		ExecutionContext result = null;
		// Sends only the agent id; iSAM_executeId and iSAM_executeGoalSlots call the same
		// operation with two and four arguments.
		Object[] param = new Object[] { agentId };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_execute";
		} else {
			method = "execute";
		}
		result = (ExecutionContext) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 *
	 * from interface {@link ISAMMessageDelegate#iSAM_executeId(String, String)}
	 * 
	 */ 
	public ExecutionContext iSAM_executeId(String agentId, String serviceId)
			throws IllegalStateException, IFException {
		ExecutionContext result = null;
		// Same operation name as iSAM_execute, with serviceId added as a second element, so the
		// two calls differ only by argument count.
		Object[] param = new Object[] { agentId, serviceId };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_execute";
		} else {
			method = "execute";
		}
		result = (ExecutionContext) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_executeGoalSlots(String, String, String, Map)}
	 * 
	 */ 
	public ExecutionContext iSAM_executeGoalSlots(String agentId,
			String serviceId, String goal, Map slots)
			throws IllegalStateException, IFException {
		ExecutionContext result = null;
		// Sent in the order agentId, serviceId, goal, slots, which matches this method's own
		// parameter order, giving the execute operation a four-element array.
		Object[] param = new Object[] { agentId, serviceId, goal, slots };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_execute";
		} else {
			method = "execute";
		}
		result = (ExecutionContext) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_userInput(ExecutionContext)}
	 * 
	 */ 
	public ExecutionContext iSAM_userInput(ExecutionContext context)
			throws IllegalStateException, IFException {
		ExecutionContext result = null;
		// Sends the context alone; iSAM_userInputInstanceObj uses the same operation name with the
		// input array as a second element.
		Object[] param = new Object[] { context };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_userInput";
		} else {
			method = "userInput";
		}
		result = (ExecutionContext) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_userInputInstanceObj(ExecutionContext, InstanceObj[])}
	 * 
	 */ 
	public ExecutionContext iSAM_userInputInstanceObj(
			ExecutionContext context, InstanceObj[] userInput)
			throws IllegalStateException, IFException {
		ExecutionContext result = null;
		// The InstanceObj array is placed as a single element, so the remote side gets two
		// arguments, context and the whole array, not one argument per object.
		Object[] param = new Object[] { context, userInput };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_userInput";
		} else {
			method = "userInput";
		}
		result = (ExecutionContext) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_getTranslatedOutput(ExecutionContext)}
	 * 
	 */ 
	public InstanceObj[] iSAM_getTranslatedOutput(ExecutionContext context)
			throws IllegalStateException, IFException {
		InstanceObj[] result = null;
		// Sends the context alone; the reply comes back as an array of InstanceObj.
		Object[] param = new Object[] { context };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_getTranslatedOutput";
		} else {
			method = "getTranslatedOutput";
		}
		// The fully qualified name refers to the same InstanceObj type imported above; a null
		// reply passes through as null.
		result = (org.aldaza.integrationframework.components.SAM.InstanceObj[]) ifproxy
				.invokeSynchronousMethod(messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_getInputTemplates(ExecutionContext)}
	 * 
	 */ 
	public InstanceObj[] iSAM_getInputTemplates(ExecutionContext context)
			throws IllegalStateException, IFException {
		InstanceObj[] result = null;
		// Sends the context alone, as iSAM_getTranslatedOutput does, but calls a different remote
		// operation.
		Object[] param = new Object[] { context };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_getInputTemplates";
		} else {
			method = "getInputTemplates";
		}
		// Casts to InstanceObj[] as in iSAM_getTranslatedOutput, so a reply that is not that array
		// type raises ClassCastException.
		result = (org.aldaza.integrationframework.components.SAM.InstanceObj[]) ifproxy
				.invokeSynchronousMethod(messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_replaceService(ExecutionContext, String)}
	 * 
	 */ 
	public ExecutionContext iSAM_replaceService(ExecutionContext context,
			String serviceId) throws IllegalStateException, IFException {
		ExecutionContext result = null;
		// Sent as context then serviceId; the reply is a new ExecutionContext, and the one passed
		// in is not updated here.
		Object[] param = new Object[] { context, serviceId };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_replaceService";
		} else {
			method = "replaceService";
		}
		result = (ExecutionContext) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_getCurrentServiceComposition(String)}
	 * 
	 */ 
	public ServiceMatch[] iSAM_getCurrentServiceComposition(String agentId)
			throws IllegalStateException, IFException {
		ServiceMatch[] result = null;
		// Only the agent id is sent; the reply is cast to an array of ServiceMatch.
		Object[] param = new Object[] { agentId };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_getCurrentServiceComposition";
		} else {
			method = "getCurrentServiceComposition";
		}
		// A null reply is returned as null, not as an empty array, so callers that loop over the
		// result must check for it.
		result = (org.aldaza.integrationframework.components.SAM.ServiceMatch[]) ifproxy
				.invokeSynchronousMethod(messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_getServiceAlternatives(String, String)}
	 * 
	 */ 
	public ServiceMatch[] iSAM_getServiceAlternatives(String agentId,
			String serviceId) throws IllegalStateException, IFException {
		ServiceMatch[] result = null;
		// Sent as agentId then serviceId, and the reply is cast to ServiceMatch[] just as in
		// iSAM_getCurrentServiceComposition.
		Object[] param = new Object[] { agentId, serviceId };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_getServiceAlternatives";
		} else {
			method = "getServiceAlternatives";
		}
		result = (org.aldaza.integrationframework.components.SAM.ServiceMatch[]) ifproxy
				.invokeSynchronousMethod(messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_filter(String, String, FilterParameters)}
	 * 
	 */ 
	public DiscoveryResult iSAM_filter(String agentId, String resultId,
			FilterParameters parameters) throws IllegalStateException,
			IFException {
		DiscoveryResult result = null;
		// Same argument shape as iSAM_rank (agent id, result id, parameters object), differing
		// only in the operation chosen below and the parameters type.
		Object[] param = new Object[] { agentId, resultId, parameters };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_filter";
		} else {
			method = "filter";
		}
		result = (DiscoveryResult) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_rank(String, String, RankParameters)}
	 * 
	 */ 
	public DiscoveryResult iSAM_rank(String agentId, String resultId,
			RankParameters parameters) throws IllegalStateException,
			IFException {
		DiscoveryResult result = null;
		// Sent as agentId, resultId, then the RankParameters object, and the reply is cast to
		// DiscoveryResult.
		Object[] param = new Object[] { agentId, resultId, parameters };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_rank";
		} else {
			method = "rank";
		}
		result = (DiscoveryResult) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_check(String, String, CheckParameters)}
	 * 
	 */ 
	public CheckResult iSAM_check(String agentId, String swsId,
			CheckParameters parameters) throws IllegalStateException,
			IFException {
		CheckResult result = null;
		// The second element is swsId, not a result id, and the reply is cast to CheckResult, not
		// to DiscoveryResult.
		Object[] param = new Object[] { agentId, swsId, parameters };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_check";
		} else {
			method = "check";
		}
		result = (CheckResult) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_stopExecution(ExecutionContext)}
	 * 
	 */ 
	public ExecutionContext iSAM_stopExecution(ExecutionContext context)
			throws IllegalStateException, IFException {
		ExecutionContext result = null;
		// Sends the context alone; the reply is cast to ExecutionContext and returned to the
		// caller.
		Object[] param = new Object[] { context };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_stopExecution";
		} else {
			method = "stopExecution";
		}
		// Logged once the operation name is chosen and before the proxy call, so the entry appears
		// even if the call then throws.
		log.info("SAM stopExecution ... ");
		result = (ExecutionContext) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_listExecutions(String)}
	 * 
	 */ 
	public ExecutionContext[] iSAM_listExecutions(String agentId)
			throws IllegalStateException, IFException {
		ExecutionContext[] result = null;
		// Only the agent id is sent; the reply is expected to be an array of ExecutionContext.
		Object[] param = new Object[] { agentId };
		
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_listExecutions";
		} else {
			method = "listExecutions";
		}
		log.info("SAM listExecutions ... ");
		// A null reply is returned as null, not as an empty array.
		result = (org.aldaza.integrationframework.components.SAM.ExecutionContext[]) ifproxy
				.invokeSynchronousMethod(messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_notifyRepositoryUpdate(Message)}
	 * 
	 */ 
	public String iSAM_notifyRepositoryUpdate(Message message)
			throws IllegalStateException, IFException {
		String result = null;
		// Takes a Message from the imported OM types package, not one of the SAM component types,
		// and passes it through unchanged.
		Object[] param = new Object[] { message };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_notifyRepositoryUpdate";
		} else {
			method = "notifyRepositoryUpdate";
		}
		result = (String) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_executionFinished(Context)}
	 * 
	 */ 
	public String iSAM_executionFinished(Context context)
			throws IllegalStateException, IFException {
		String result = null;
		// Uses the WSMO Context type, not the SAM ExecutionContext, so the two context types
		// cannot be swapped between these methods.
		Object[] param = new Object[] { context };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_executionFinished";
		} else {
			method = "executionFinished";
		}
		result = (String) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_requestInput(Context)}
	 * 
	 */ 
	public Context iSAM_requestInput(Context context)
			throws IllegalStateException, IFException {
		Context result = null;
		// Sends the WSMO Context and casts the reply back to Context, so the result is a separate
		// object from the argument as far as this code shows.
		Object[] param = new Object[] { context };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_requestInput";
		} else {
			method = "requestInput";
		}
		result = (Context) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * 
	 * from interface {@link ISAMMessageDelegate#iSAM_selectService(Context, ServiceMatch[])}
	 * 
	 */ 
	public String iSAM_selectService(Context context,
			ServiceMatch[] alternatives) throws IllegalStateException,
			IFException {
		String result = null;
		// The alternatives array travels as one element, giving the remote operation two
		// arguments; the reply is returned as a String.
		Object[] param = new Object[] { context, alternatives };
		String method = null;
		String messageService = SERVICE_NAME;
		if(IFConfig.getInstance().isRoutingToServer()){
			method = "iSAM_selectService";
		} else {
			method = "selectService";
		}
		result = (String) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}
	
}
