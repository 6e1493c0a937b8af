package org.aldaza.integrationframework.delegate.DSWSR;

import com.atos.integrationframework.exception.IFException;
import com.atos.integrationframework.proxy.IFProxy;
import com.atos.integrationframework.proxy.delegate.ProxyDelegate;
import com.atos.integrationframework.util.PayLoadConversion;
import com.atos.integrationframework.util.config.IFConfig;

import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.aldaza.integrationframework.proxy.INFRAWEBSIFProxy;

/**
 * Delegate for the DSWSR message service. Every method packs its arguments into an Object array in
 * the remote method's parameter order. It then picks the remote name: with the "iDSWSR_" prefix
 * when routing to the server, the bare name otherwise. Void methods send a message; value methods
 * wait on a synchronous call and cast the reply.
 */
public class DSWSRMessageDelegate extends ProxyDelegate implements
		IDSWSRMessageDelegate {

	private static Log log = LogFactory.getLog(DSWSRMessageDelegate.class);

	static String SERVICE_NAME = "DSWSRMessageService";

	public DSWSRMessageDelegate(IFProxy ifproxy) {
		super(ifproxy);
	}

	/**
	 * Binds to whatever INFRAWEBSIFProxy.getInstance() returns at construction time. Use the other
	 * constructor to supply a proxy explicitly.
	 */
	public DSWSRMessageDelegate() {
		super(INFRAWEBSIFProxy.getInstance());
	}

	/**
	 * Dispatched with sendMessage, so the caller gets nothing back, unlike the get and list
	 * methods.
	 */
	public void iDSWSR_addGoal(String goal) throws IllegalStateException,
			IFException {
		Object[] param = new Object[1];
		// param 0 is for 'goal' parameter
		param[0] = goal;
		String method = null;
		String messageService = SERVICE_NAME;

		// Routing is read from IFConfig on every call and not cached in the delegate. The chosen
		// name must match how the method is registered on that side, so renaming one side breaks
		// only that routing mode.
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iDSWSR_addGoal";
		} else {
			method = "addGoal";
		}

		log.info("**** DSWSR sendMessage ... ");
		// send a message to the service
		ifproxy.sendMessage(messageService, method, param);
	}

	public void iDSWSR_addOntology(String ontology)
			throws IllegalStateException, IFException {
		Object[] param = new Object[1];
		// param 0 is for 'ontology' parameter
		param[0] = ontology;
		String method = null;
		String messageService = SERVICE_NAME;
		// determine if the method is registered at Server or Client
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_addOntology";
		} else {
			// Client services do not have a prefix
			method = "addOntology";
		}
		log.info("**** DSWSR sendMessage ... ");
		// send a message to the service
		ifproxy.sendMessage(messageService, method, param);
	}

	public void iDSWSR_addWebService(String ws) throws IllegalStateException,
			IFException {
		Object[] param = new Object[1];
		// param 0 is for 'ws' parameter
		param[0] = ws;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iDSWSR_addWebService";
		} else {
			method = "addWebService";
		}

		log.info("**** DSWSR sendMessage ... ");
		// send a message to the service
		ifproxy.sendMessage(messageService, method, param);
	}

	public void iDSWSR_deleteGoal(String iri) throws IllegalStateException,
			IFException {
		Object[] param = new Object[1];
		// param 0 is for 'iri' parameter
		param[0] = iri;
		String method = null;
		String messageService = SERVICE_NAME;

		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iDSWSR_deleteGoal";
		} else {
			method = "deleteGoal";
		}

		log.info("**** DSWSR sendMessage ... ");
		// send a message to the service
		ifproxy.sendMessage(messageService, method, param);
	}

	public void iDSWSR_deleteOntology(String iri) throws IllegalStateException,
			IFException {
		Object[] param = new Object[1];
		// param 0 is for 'iri' parameter
		param[0] = iri;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iDSWSR_deleteOntology";
		} else {
			method = "deleteOntology";
		}

		log.info("**** DSWSR sendMessage ... ");
		// send a message to the service
		ifproxy.sendMessage(messageService, method, param);
	}

	public void iDSWSR_deleteWebService(String iri) throws IFException {
		Object[] param = new Object[1];
		// param 0 is for 'iri' parameter
		param[0] = iri;
		String method = null;
		String messageService = SERVICE_NAME;
		// determine if the method is registered at Server or Client
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_deleteWebService";
		} else {
			// Client services do not have a prefix
			method = "deleteWebService";
		}

		log.info("**** DSWSR sendMessage ... ");
		// send a message to the service
		ifproxy.sendMessage(messageService, method, param);
	}

	/**
	 * Synchronous call. A null reply comes back as null, and a reply of another type throws
	 * ClassCastException at the cast.
	 */
	public String iDSWSR_getGoal(String iri) throws IllegalStateException,
			IFException {
		String result = null;
		Object[] param = new Object[1];
		// param 0 is for 'iri' parameter
		param[0] = iri;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iDSWSR_getGoal";
		} else {
			method = "getGoal";
		}
		log.info("**** DSWSR invokeSynchronousMethod ... ");
		// invoke synchronous method
		result = (String) ifproxy.invokeSynchronousMethod(messageService,
				method, param);
		return result;
	}

	public String iDSWSR_getOntology(String iri) throws IllegalStateException,
			IFException {
		String result = null;
		Object[] param = new Object[1];
		// param 0 is for 'iri' parameter
		param[0] = iri;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iDSWSR_getOntology";
		} else {
			method = "getOntology";
		}
		
		log.info("**** DSWSR invokeSynchronousMethod ... ");
		// invoke synchronous method
		result = (String) ifproxy.invokeSynchronousMethod(messageService,
				method, param);
		return result;
	}

	public String iDSWSR_getWebService(String iri) throws IllegalStateException,
			IFException {
		String result = null;
		Object[] param = new Object[1];
		// param 0 is for 'iri' parameter
		param[0] = iri;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iDSWSR_getWebService";
		} else {
			method = "getWebService";
		}

		log.info("**** DSWSR invokeSynchronousMethod ... ");
		// invoke synchronous method
		result = (String) ifproxy.invokeSynchronousMethod(messageService,
				method, param);
		return result;
	}

	/**
	 * The result is whatever PayLoadConversion makes of the reply, so null or empty replies are
	 * handled there, not here.
	 */
	public String[] iDSWSR_listGoals() throws IllegalStateException, IFException {
		// The remote list methods take no arguments, so an empty array is sent rather than null.
		Object[] param = new Object[0];
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			method = "iDSWSR_listGoals";
		} else {
			method = "listGoals";
		}

		log.info("**** DSWSR invokeSynchronousMethod ... ");
		// invoke synchronous method
		Object reply = ifproxy.invokeSynchronousMethod(messageService,
				method, param);

		// The reply arrives as Object and is converted by PayLoadConversion rather than cast
		// directly to String[].
		String[] result = PayLoadConversion.convertToStringArray(reply);
		return result;
	}

	public String[] iDSWSR_listOntologies() throws IllegalStateException,
			IFException {
		Object[] param = new Object[0];
		String method = null;
		String messageService = SERVICE_NAME;
		// determine if the method is registered at Server or Client
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_listOntologies";
		} else {
			// Client services do not have a prefix
			method = "listOntologies";
		}

		log.info("**** DSWSR invokeSynchronousMethod ... ");
		// invoke synchronous method
		Object reply = ifproxy.invokeSynchronousMethod(messageService,
				method, param);

		String[] result = PayLoadConversion.convertToStringArray(reply);
		return result;
	}

	public String[] iDSWSR_listWebServices() throws IllegalStateException,
			IFException {
		String[] result = null;
		Object[] param = new Object[0];
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_listWebServices";
		} else {
			// Client services do not have a prefix
			method = "listWebServices";
		}
		log.info("*** DSWSR invokeSynchronousMethod ... ");
		// invoke synchronous method
		Object reply = ifproxy.invokeSynchronousMethod(messageService,
				method, param);
		result = PayLoadConversion.convertToStringArray(reply);
		return result;
	}

	public void iDSWSR_saveGoal(String goal) throws IllegalStateException,
			IFException {
		Object[] param = new Object[1];
		// param 0 is for 'goal' parameter
		param[0] = goal;
		String method = null;
		String messageService = SERVICE_NAME;
		// determine if the method is registered at Server or Client
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_saveGoal";
		} else {
			// Client services do not have a prefix
			method = "saveGoal";
		}

		log.info("**** DSWSR sendMessage ... ");
		// send a message to the service
		ifproxy.sendMessage(messageService, method, param);
	}

	public void iDSWSR_saveOntology(String ontology)
			throws IllegalStateException, IFException {
		Object[] param = new Object[1];
		// param 0 is for 'ontology' parameter
		param[0] = ontology;
		String method = null;
		String messageService = SERVICE_NAME;
		// determine if the method is registered at Server or Client
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_saveOntology";
		} else {
			// Client services do not have a prefix
			method = "saveOntology";
		}

		log.info("**** DSWSR sendMessage ... ");
		// send a message to the service
		ifproxy.sendMessage(messageService, method, param);
	}

	public void iDSWSR_saveWebService(String ws) throws IllegalStateException,
			IFException {
		Object[] param = new Object[1];
		// param 0 is for 'ws' parameter
		param[0] = ws;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_saveWebService";
		} else {
			// Client services do not have a prefix
			method = "saveWebService";
		}

		log.info("**** DSWSR sendMessage ... ");
		// send a message to the service
		ifproxy.sendMessage(messageService, method, param);
	}

	/**
	 * The reply is cast to a raw Set, so the element types are not checked here.
	 */
	public Set iDSWSR_getNFP(String iri) throws IllegalStateException,
			IFException {
		Set result = null;
		Object[] param = new Object[1];
		// param 0 is for 'iri' parameter
		param[0] = iri;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_getNFP";
		} else {
			// Client services do not have a prefix
			method = "getNFP";
		}

		log.info("**** DSWSR invokeSynchronousMethod ... ");
		// invoke synchronous method
		result = (Set) ifproxy.invokeSynchronousMethod(messageService, method,
				param);
		return result;
	}

	public void iDSWSR_replaceNFP(String entity) throws IllegalStateException,
			IFException {
		Object[] param = new Object[1];
		// param 0 is for 'entity' parameter
		param[0] = entity;
		String method = null;
		String messageService = SERVICE_NAME;
		// determine if the method is registered at Server or Client
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_replaceNFP";
		} else {
			// Client services do not have a prefix
			method = "replaceNFP";
		}
		
		log.info("**** DSWSR sendMessage ... ");
		// send a message to the service
		ifproxy.sendMessage(messageService, method, param);
	}

	/**
	 * The reply is cast to byte[] and returned as it is; a null reply yields null.
	 */
	public byte[] iDSWSR_getGModel(String iri, String logExpr)
			throws IllegalStateException, IFException {
		byte[] result = null;
		Object[] param = new Object[2];
		// param 0 is for 'iri' parameter
		// param 1 is for 'logExpr' parameter
		param[0] = iri;
		param[1] = logExpr;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_getGModel";
		} else {
			// Client services do not have a prefix
			method = "getGModel";
		}

		log.info("**** DSWSR invokeSynchronousMethod ... ");
		// invoke synchronous method
		result = (byte[]) ifproxy.invokeSynchronousMethod(
				messageService, method, param);
		return result;
	}

	/**
	 * The reply is cast to Boolean and unboxed on return, so a null reply throws
	 * NullPointerException rather than returning false. The initial false is always overwritten.
	 */
	public boolean iDSWSR_storeGModel(String iri, String logExpr, byte[] gModel)
			throws IFException {
		Boolean result = false;
		Object[] param = new Object[3];
		// param 0 is for 'iri' parameter
		// param 1 is for 'logExpr' parameter
		// param 2 is for 'gModel' parameter
		param[0] = iri;
		param[1] = logExpr;
		param[2] = gModel;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_storeGModel";
		} else {
			// Client services do not have a prefix
			method = "storeGModel";
		}

		log.info("**** DSWSR invokeSynchronousMethod ... ");
		// invoke synchronous method
		result = (Boolean) ifproxy.invokeSynchronousMethod(messageService,
				method, param);
		return result;
	}

	public boolean iDSWSR_removeGModel(String topEntityIRI, String le)
			throws IllegalStateException, IFException {
		Object result = null;
		Object[] param = new Object[2];
		// param 0 is for 'topEntityIRI' parameter
		// param 1 is for 'le' parameter
		param[0] = topEntityIRI;
		param[1] = le;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_removeGModel";
		} else {
			// Client services do not have a prefix
			method = "removeGModel";
		}

		log.info("*** DSWSR invokeSynchronousMethod ... ");
		// invoke synchronous method
		result = ifproxy.invokeSynchronousMethod(messageService, method, param);
		// Unboxing, as in storeGModel: a null reply throws NullPointerException here.
		return (Boolean) result;
	}

	/**
	 * Converted through PayLoadConversion, like the list methods, so the caller gets a String
	 * array rather than the raw reply.
	 */
	public String[] iDSWSR_listLEForEntity(String topEntityIRI)
			throws IllegalStateException, IFException {
		Object[] param = new Object[1];
		// param 0 is for 'topEntityIRI' parameter
		param[0] = topEntityIRI;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_listLEForEntity";
		} else {
			// Client services do not have a prefix
			method = "listLEForEntity";
		}

		log.info("*** DSWSR invokeSynchronousMethod ... ");
		// invoke synchronous method
		Object reply = ifproxy.invokeSynchronousMethod(messageService,
				method, param);

		String[] result = PayLoadConversion.convertToStringArray(reply);
		return result;
	}

	/**
	 * Synchronous, unlike publish: the caller gets the reply String back. A reply of another type
	 * throws ClassCastException.
	 */
	public String iDSWSR_createAdvertisement(String wsIRI)
			throws IllegalStateException, IFException {
		String result = null;
		Object[] param = new Object[1];
		// param 0 is for 'wsIRI' parameter
		param[0] = wsIRI;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_createAdvertisement";
		} else {
			// Client services do not have a prefix
			method = "createAdvertisement";
		}
		log.info("*** DSWSR invokeSynchronousMethod ... ");
		// invoke synchronous method
		result = (String) ifproxy.invokeSynchronousMethod(messageService,
				method, param);
		return result;
	}

	/**
	 * Sent with sendMessage, so no reply comes back to the caller.
	 */
	public void iDSWSR_publish(String adv) throws IllegalStateException,
			IFException {
		Object[] param = new Object[1];
		// param 0 is for 'adv' parameter
		param[0] = adv;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_publish";
		} else {
			// Client services do not have a prefix
			method = "publish";
		}
		log.info("*** DSWSR invokeSynchronousMethod ... ");
		// send a message to the service
		ifproxy.sendMessage(messageService, method, param);
	}

	/**
	 * Sent with sendMessage, so the caller gets no result back.
	 */
	public void iDSWSR_deleteAdvertisement(String advIRI)
			throws IllegalStateException, IFException {
		Object[] param = new Object[1];
		// param 0 is for 'advIRI' parameter
		param[0] = advIRI;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_deleteAdvertisement";
		} else {
			// Client services do not have a prefix
			method = "deleteAdvertisement";
		}
		log.info("*** DSWSR invokeSynchronousMethod ... ");
		// send a message to the service
		ifproxy.sendMessage(messageService, method, param);
	}

	public String iDSWSR_getAdvertisement(String advIRI)
			throws IllegalStateException, IFException {
		String result = null;
		Object[] param = new Object[1];
		// param 0 is for 'advIRI' parameter
		param[0] = advIRI;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_getAdvertisement";
		} else {
			// Client services do not have a prefix
			method = "getAdvertisement";
		}
		log.info("*** DSWSR invokeSynchronousMethod ... ");
		// invoke synchronous method
		result = (String) ifproxy.invokeSynchronousMethod(messageService,
				method, param);
		return result;
	}

	/**
	 * Synchronous: the caller receives the reply String. A reply of another type throws
	 * ClassCastException.
	 */
	public String iDSWSR_subscribe(String subscr) throws IllegalStateException,
			IFException {
		String result = null;
		Object[] param = new Object[1];
		// param 0 is for 'subscr' parameter
		param[0] = subscr;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_subscribe";
		} else {
			// Client services do not have a prefix
			method = "subscribe";
		}
		log.info("*** DSWSR invokeSynchronousMethod ... ");
		// invoke synchronous method
		result = (String) ifproxy.invokeSynchronousMethod(messageService,
				method, param);
		return result;
	}

	/**
	 * Sent with sendMessage, so no result comes back.
	 */
	public void iDSWSR_unsubscribe(String key) throws IllegalStateException,
			IFException {
		Object[] param = new Object[1];
		// param 0 is for 'key' parameter
		param[0] = key;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_unsubscribe";
		} else {
			// Client services do not have a prefix
			method = "unsubscribe";
		}
		log.info("*** DSWSR invokeSynchronousMethod ... ");
		// send a message to the service
		ifproxy.sendMessage(messageService, method, param);
	}

	/**
	 * Two arguments, sent in advIRI, descrIRI order and dispatched with sendMessage, so nothing is
	 * returned. The client-side name "notify" is only a string here and never calls Object.notify.
	 */
	public void iDSWSR_notify(String advIRI, String descrIRI)
			throws IllegalStateException, IFException {
		Object[] param = new Object[2];
		// param 0 is for 'advIRI' parameter
		// param 1 is for 'descrIRI' parameter
		param[0] = advIRI;
		param[1] = descrIRI;
		String method = null;
		String messageService = SERVICE_NAME;
		if (IFConfig.getInstance().isRoutingToServer()) {
			// Server services have a prefix of 'iDSWSR_'
			method = "iDSWSR_notify";
		} else {
			// Client services do not have a prefix
			method = "notify";
		}
		log.info("*** DSWSR invokeSynchronousMethod ... ");
		// send a message to the service
		ifproxy.sendMessage(messageService, method, param);
	}
}
