/*
 * Exposes SAM operations to external callers by looking up a user agent by id in the SAM singleton
 * and delegating each call to it. init creates an agent and returns its id, and close removes it.
 * The other calls need that id, either passed directly, read from an ExecutionContext, or derived
 * from an execution id in a Context. No exception escapes: each failure is logged and becomes an
 * "ERROR: ..." string, a null, or a new result object whose error list holds the exception
 * message, so callers must check for these markers instead of catching.
 */
package hu.miraria.dsd.wsml;

import com.atos.integrationframework.exception.IFException;

import de.dalletro.aldaza.OM.Types.Message;

import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;
import org.aldaza.integrationframework.components.SAM.CheckParameters;
import org.aldaza.integrationframework.components.SAM.CheckResult;
import org.aldaza.integrationframework.components.SAM.DiscoveryParameters;
import org.aldaza.integrationframework.components.SAM.DiscoveryResult;
import org.aldaza.integrationframework.components.SAM.ExecutionContext;
import org.aldaza.integrationframework.components.SAM.FilterParameters;
import org.aldaza.integrationframework.components.SAM.ISAMExternalService;
import org.aldaza.integrationframework.components.SAM.InstanceObj;
import org.aldaza.integrationframework.components.SAM.RankParameters;
import org.aldaza.integrationframework.components.SAM.ServiceMatch;
import org.wsmo.execution.common.nonwsmo.Context;

public class SAMExternalServiceImpl implements ISAMExternalService {

	protected static final Logger log4j = Logger.getLogger(SAMExternalServiceImpl.class);

	public SAMExternalServiceImpl() {
	}

	/**
	 * On success the agent id itself is returned, so callers can tell failure only by the "ERROR:"
	 * prefix.
	 */
	public String init() {
		String response = null;
		try {

			String id = SAM.getInstance().createUserAgent("HOST");
			response = id;
			if (id == null) {
				response = "ERROR: create agent failed";
			}
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);
			response = "ERROR: " + ex.getMessage();
		}
		return response;
	}

	/**
	 * Returns "OK" when SAM hands back a non-null id, otherwise an error string; the id is not
	 * returned.
	 */
	public String close(String agentId) {
		String response = null;
		try {
			//trigger user agent cleaning

			String id = SAM.getInstance().closeUserAgent(agentId);
			response = id;
			if (id == null) {
				response = "ERROR: No agent with this id.";
			} else {
				response = "OK";
			}
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);
			response = "ERROR: " + ex.getMessage();
		}
		return response;
	}

	/**
	 * Single lookup point for every delegating method; an unknown id becomes a SAMException, which
	 * each caller's catch block turns into its error value.
	 */
	public UserAgentImpl getUserAgent(String agentId) throws SAMException,
	IOException, IFException {
		UserAgentImpl agent = SAM.getInstance().getUserAgent(agentId);
		if (agent == null) {
			throw new SAMException("No agent with this id.");
		}
		return agent;
	}

	public String getGoal(String agentId, String iri) {
		try {
			return getUserAgent(agentId).getGoal(iri);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);
			return null;
		}
	}

	public Map getSlots(String agentId, String goal) {
		try {
			return getUserAgent(agentId).getSlots(goal);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);
			return null;
		}
	}

	/**
	 * Delegates with null parameters, leaving defaults to the agent.
	 */
	public DiscoveryResult discover(String agentId, String goal, Map slots) {
		return discover(agentId, goal, slots, null);
	}

	public DiscoveryResult discover(String agentId, String goal, Map slots, DiscoveryParameters parameters) {
		try {
			return getUserAgent(agentId).discover(goal, slots, parameters);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);

			// On failure the caller still gets a DiscoveryResult, carrying the message as an
			// error; the message can be null, for example for a NullPointerException.
			DiscoveryResult response = new DiscoveryResult();
			response.addError(ex.getMessage());
			return response;

		}
	}

	public DiscoveryResult select(String agentId, String resultId,
		String serviceId) {
		try {
			return getUserAgent(agentId).select(resultId, serviceId);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);

			DiscoveryResult response = new DiscoveryResult();
			response.addError(ex.getMessage());
			return response;

		}
	}

	public DiscoveryResult filter(String agentId, String resultId,
		FilterParameters parameters) {
		try {
			return getUserAgent(agentId).filter(resultId, parameters);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);

			DiscoveryResult response = new DiscoveryResult();
			response.addError(ex.getMessage());
			return response;

		}
	}

	public DiscoveryResult rank(String agentId, String resultId,
		RankParameters parameters) {
		try {
			return getUserAgent(agentId).rank(resultId, parameters);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);

			DiscoveryResult response = new DiscoveryResult();
			response.addError(ex.getMessage());
			return response;

		}
	}

	public CheckResult check(String agentId, String swsId, CheckParameters parameters) {
		try {
			return getUserAgent(agentId).check(swsId, parameters);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);

			CheckResult response = new CheckResult();
			response.addError(ex.getMessage());
			return response;
		}
	}

	/**
	 * Runs execution on the agent with no service, goal or slots given.
	 */
	public ExecutionContext execute(String agentId) {
		try {
			return getUserAgent(agentId).execute();
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);

			ExecutionContext ctxt = new ExecutionContext();
			ctxt.addError(ex.getMessage());
			return ctxt;
		}
	}

	public ExecutionContext execute(String agentId, String serviceId) {
		// Passes null goal and slots, so the agent runs the service without new goal input.
		return execute(agentId, serviceId, null, null);
	}

	public ExecutionContext execute(String agentId, String serviceId,
		String goal, Map slots) {
		try {
			return getUserAgent(agentId).execute(serviceId, goal, slots);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);

			ExecutionContext ctxt = new ExecutionContext();
			ctxt.addError(ex.getMessage());
			return ctxt;
		}
	}

	public ExecutionContext execute(ExecutionContext context) {
		try {
			// The agent id is read from the context inside the try, so a null context also ends in
			// the catch and returns an error context.
			return getUserAgent(context.getAgentId()).execute(context);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);

			ExecutionContext ctxt = new ExecutionContext();
			ctxt.addError(ex.getMessage());
			return ctxt;
		}
	}

	public ExecutionContext userInput(ExecutionContext context) {
		try {
			return getUserAgent(context.getAgentId()).userInput(context);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);

			ExecutionContext ctxt = new ExecutionContext();
			ctxt.addError(ex.getMessage());
			return ctxt;
		}
	}

	public ExecutionContext userInput(ExecutionContext context,
		InstanceObj[] userInput) {
		try {
			return getUserAgent(context.getAgentId()).userInput(context,
				userInput);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);

			ExecutionContext ctxt = new ExecutionContext();
			ctxt.addError(ex.getMessage());
			return ctxt;
		}
	}

	/**
	 * Signals failure with null rather than an empty array.
	 */
	public InstanceObj[] getTranslatedOutput(ExecutionContext context) {
		try {
			return getUserAgent(context.getAgentId()).getTranslatedOutput(
				context);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);

			return null;
		}
	}

	public InstanceObj[] getInputTemplates(ExecutionContext context) {
		try {
			return getUserAgent(context.getAgentId()).getInputTemplates(context);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);

			return null;
		}
	}

	public ExecutionContext replaceService(ExecutionContext context,
		String serviceId) {
		try {
			return getUserAgent(context.getAgentId()).replaceService(context,
				serviceId);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);
			ExecutionContext ctxt = new ExecutionContext();
			ctxt.addError(ex.getMessage());
			return ctxt;
		}
	}

	public ServiceMatch[] getCurrentServiceComposition(
		String agentId) {
		try {
			return getUserAgent(agentId).getCurrentServiceComposition();
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);
			return null;
		}
	}

	public ServiceMatch[] getServiceAlternatives(String agentId,
		String serviceId) {
		try {
			return getUserAgent(agentId).getServiceAlternatives(serviceId);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);
			return null;
		}
	}

	public ExecutionContext stopExecution(ExecutionContext context) {
		try {
			return getUserAgent(context.getAgentId()).stopExecution(context);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);
			ExecutionContext ctxt = new ExecutionContext();
			ctxt.addError(ex.getMessage());
			return ctxt;
		}
	}

	public ExecutionContext[] listExecutions(String agentId) {
		try {
			return getUserAgent(agentId).listExecutions();
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);
			return null;
		}
	}

	/**
	 * Not tied to an agent; the notification goes straight to the SAM singleton, and "OK" is
	 * returned unless it throws.
	 */
	public String notifyRepositoryUpdate(Message message) {
		String response = "OK";
		try {
			SAM.getInstance().notifyRepositoryUpdate(message);
		}  catch (Throwable ex) {
			// Logs the throwable as the message object, unlike the other methods, which pass
			// "ERROR" plus the exception.
			log4j.error(ex);
			response = "ERROR: "+ex.getMessage();
		}
		return response;
	}

	/**
	 * Ignores the context and always returns an error string.
	 */
	public String executionFinished(Context context) {
		return "ERROR: This method shoud not be used.";
	}

	public Context requestInput(Context context) {
		try {
			// Contexts carry only an execution id, so the owning agent id is derived from it
			// through UserAgentImpl before lookup.
			String aid = UserAgentImpl.getAgentIdFromExecId(context.getExecId());
			return getUserAgent(aid).requestInput(context);
		} catch (Throwable ex) {
			log4j.error("ERROR", ex);
			return null;
		}
	}

	public String selectService(Context context,
		ServiceMatch[] alternatives) {
			try {
				// Agent id is derived the same way as in requestInput; null is returned when
				// lookup or selection fails.
				String aid = UserAgentImpl.getAgentIdFromExecId(context.getExecId());
				return getUserAgent(aid).selectService(context, alternatives);
			} catch (Throwable ex) {
				log4j.error("ERROR", ex);
				return null;
			}
	}
}
