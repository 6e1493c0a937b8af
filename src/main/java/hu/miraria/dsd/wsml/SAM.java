package hu.miraria.dsd.wsml;

import com.atos.integrationframework.connector.IFConnector;
import com.atos.integrationframework.esb.adapter.ESBAdapter;
import com.atos.integrationframework.exception.IFException;

import de.dalletro.aldaza.OM.Types.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.aldaza.integrationframework.components.SAM.DiscoveryParameters;
import org.aldaza.integrationframework.components.SAM.DiscoveryResult;
import org.aldaza.integrationframework.components.SAM.ServiceMatch;
import org.aldaza.integrationframework.connector.INFRAWEBSIFConnector;
import org.wsmo.common.exception.InvalidModelException;
import org.wsmo.wsml.ParserException;

/**
 * The SAM component's singleton: settings, the repository cache and the user agents. Settings
 * come from SAM.properties on the classpath; a system property of the same key wins.
 */
public class SAM {

	protected static final Logger log4j = Logger.getLogger(SAM.class);

	private static Properties config;

	/** Stand-alone mode works on the cache folder as it is, without the repository. */
	public static boolean standAloneMode = getBooleanProperty("SAM.standAloneMode");

	private static SAM instance;

	private static Cache cache;

	private Map<String, UserAgentImpl> agents = new HashMap<String, UserAgentImpl>();

	private int agentSeq = 0;

	private SAM() {
	}

	/**
	 * On first use sets up the connector when the process has none, prepares the cache and prolog
	 * directories and starts the cache.
	 */
	public static synchronized SAM getInstance() throws SAMException, IOException, IFException {
		if (instance == null) {
			SAM sam = new SAM();
			if (IFConnector.getInstance() == null && !standAloneMode) {
				INFRAWEBSIFConnector.setup(getProperty("SAM.ifconnector.config"),
						getProperty("SAM.muleesb.config"), ESBAdapter.ExecutionMode.BOTH);
			}
			String root = getProperty("SAM.cacheRoot");
			String prologDir = getProperty("SAM.prologDir");
			new File(root, "Ontologies").mkdirs();
			new File(root, "WebServices").mkdirs();
			new File(root, "Goals").mkdirs();
			new File(prologDir).mkdirs();
			Utils.saveFile(prologDir + File.separator + "matcher.pl", readResource("/prolog/matcher.pl"));
			WSMatcher.setRootDir(root);
			WSMatcher.setPrologDir(prologDir);
			instance = sam;
			cache = new Cache(sam, root);
			cache.start();
		}
		return instance;
	}

	public static Cache getCache() {
		return cache;
	}

	IFConnector getConnector() {
		return IFConnector.getInstance();
	}

	public static String getProperty(String key) {
		if (config == null) {
			config = new Properties();
			try {
				InputStream in = SAM.class.getResourceAsStream("/SAM.properties");
				if (in != null) {
					config.load(in);
					in.close();
				}
			} catch (IOException ex) {
				log4j.error("Could not read SAM.properties", ex);
			}
		}
		return System.getProperty(key, config.getProperty(key));
	}

	public static boolean getBooleanProperty(String key) {
		return Boolean.valueOf(getProperty(key)).booleanValue();
	}

	/**
	 * Writes the text to the named file in the log directory; does nothing when none is set.
	 */
	public static void logThisFile(String name, String text) {
		String dir = getProperty("SAM.logDir");
		if (dir == null || dir.length() == 0)
			return;
		try {
			Utils.saveFile(dir + File.separator + name, text);
		} catch (IOException ex) {
			log4j.error("Could not log " + name, ex);
		}
	}

	public synchronized String createUserAgent(String host) {
		UserAgentImpl agent = new UserAgentImpl((INFRAWEBSIFConnector) IFConnector.getInstance());
		agentSeq++;
		agent.id = "a" + agentSeq;
		agents.put(agent.id, agent);
		log4j.debug("Agent " + agent.id + " created for " + host);
		return agent.id;
	}

	/**
	 * Returns the id of the closed agent, or null when no agent has it.
	 */
	public synchronized String closeUserAgent(String id) {
		return agents.remove(id) == null ? null : id;
	}

	public synchronized UserAgentImpl getUserAgent(String id) {
		return agents.get(id);
	}

	/**
	 * Queues the message's objects on the cache and applies them, which also reindexes.
	 */
	public void notifyRepositoryUpdate(Message message) throws Exception {
		cache.addNewUpdates(message.getObjects());
		cache.doUpdates();
	}

	/**
	 * The services matching the goal, found by the agent of the given discovery session, or null
	 * when none matches it fully (score 100), so that the composer splits the goal. The result goes
	 * to the user, and the services come back in the order of the user's selection.
	 */
	public ServiceMatch[] match(String sessionId, String goal) throws IllegalAccessException, IOException,
			ParserException, InvalidModelException, SAMException {
		DiscoveryMonitor dmon = DiscoveryMonitor.getMonitor(sessionId);
		UserAgentImpl agent = getUserAgent(dmon.agentId);
		if (agent == null)
			throw new SAMException("No agent for session " + sessionId);
		try {
			DiscoveryResult result = agent.discover(goal, null, new DiscoveryParameters(), true);
			ServiceMatch[] services = result.getServices();
			if (services == null || services.length == 0 || services[0].getScore() < 100)
				return null;
			dmon.setResult(result);
			dmon.uiTurn();
			dmon.result = null; // taken: the composer's end asks for no selection
			return dmon.selection;
		} catch (IFException ex) {
			throw new SAMException("Discovery failed", ex);
		}
	}

	public synchronized boolean shutdown() {
		cache.stop();
		agents.clear();
		return true;
	}

	private static String readResource(String name) throws IOException {
		InputStream in = SAM.class.getResourceAsStream(name);
		if (in == null)
			throw new IOException("Missing resource " + name);
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] data = new byte[4096];
			for (int n; (n = in.read(data)) > 0;)
				buf.write(data, 0, n);
			return buf.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
