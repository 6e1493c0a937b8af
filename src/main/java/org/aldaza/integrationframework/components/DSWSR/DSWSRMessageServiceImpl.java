package org.aldaza.integrationframework.components.DSWSR;

import hu.miraria.dsd.wsml.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.wsmo.common.TopEntity;
import org.wsmo.factory.Factory;

/**
 * This class represents the service implementations: the local repository, one file per entity
 * under the folder named by the system property DSWSR.rootDir (default "DSWSR"), in Ontologies/,
 * WebServices/, Goals/, Advertisements/ and Subscriptions/, named by the URL-encoded IRI of its
 * top entity, as SAM's cache is.
 * Graphical models are kept per top entity in GModels/, one properties file of LE = Base64 bytes.
 */
public class DSWSRMessageServiceImpl implements IDSWSRMessageService
{

	private static Log log = LogFactory.getLog(DSWSRMessageServiceImpl.class);
	
	static final String ONTOLOGIES = "Ontologies", WEBSERVICES = "WebServices", GOALS = "Goals",
		ADVERTISEMENTS = "Advertisements", SUBSCRIPTIONS = "Subscriptions", GMODELS = "GModels";

	/** Namespace of the advertisement properties. */
	static final String DSFR = "http://www.aldaza.org/dsfr#";

	/** The top entity's header and, right after it, its NFP block. */
	private static final Pattern HEADER = Pattern.compile("(?m)^\\s*(ontology|webService|goal)\\s+(_\"[^\"]*\"|\\S+)");
	private static final Pattern NFP = Pattern.compile("\\s*((nfp|nonFunctionalProperties)\\b.*?\\b(endnfp|endNonFunctionalProperties)\\b)", Pattern.DOTALL);

	public void addGoal(String goal){
		store(GOALS, goal);
	}

	public void addOntology(String ontology){
		store(ONTOLOGIES, ontology);
	}
	
	public void addWebService(String ws){
		store(WEBSERVICES, ws);
	}

	public void deleteGoal(String iri){
		file(GOALS, iri).delete();
	}

	public void deleteOntology(String iri){
		file(ONTOLOGIES, iri).delete();
	}

	public void deleteWebService(String iri){
		file(WEBSERVICES, iri).delete();
	}

	/**
	 * Get calls return null when the repository has no such entity.
	 */
	public String getGoal(String iri){
		return read(file(GOALS, iri));
	}

	public String getOntology(String iri){
		return read(file(ONTOLOGIES, iri));
	}
	
	public String getWebService(String iri){
		return read(file(WEBSERVICES, iri));
	}

	public String[] listGoals(){
		return list(GOALS);
	}

	public String[] listOntologies(){
		return list(ONTOLOGIES);
	}
	
	public String[] listWebServices(){
		return list(WEBSERVICES);
	}

	public void saveGoal(String goal){
		store(GOALS, goal);
	}

	public void saveOntology(String ontology){
		store(ONTOLOGIES, ontology);
	}
	
	public void saveWebService(String ws){
		store(WEBSERVICES, ws);
	}

	/* NFP property management */
	/**
	 * The NFPs of the top entity stored under iri, one "property IRI = value" string per value;
	 * null when the repository has no such entity.
	 */
	public Set getNFP(String iri)
	{
		File f = entityFile(iri);
		if (f == null)
			return null;
		try {
			Map nfps = parse(read(f))[0].listNFPValues();
			Set result = new HashSet();
			for (Iterator i = nfps.keySet().iterator(); i.hasNext();) {
				Object property = i.next();
				for (Iterator v = ((Set) nfps.get(property)).iterator(); v.hasNext();)
					result.add(property + " = " + v.next());
			}
			return result;
		} catch (Exception e) {
			log.error("Cannot read the NFPs of " + iri, e);
			return null;
		}
	}
	
	/**
	 * entity is the WSML of a top entity (header and NFP block); its NFP block, or none, replaces
	 * the NFP block of the stored entity with the same IRI.
	 */
	public void replaceNFP(String entity)
	{
		try {
			String iri = parse(entity)[0].getIdentifier().toString();
			File f = entityFile(iri);
			if (f == null) {
				log.warn("replaceNFP: no entity " + iri);
				return;
			}
			Matcher nfp = nfpBlock(entity);
			String block = nfp.lookingAt() ? nfp.group(1) : "";
			String text = read(f);
			Matcher old = nfpBlock(text);
			if (old.lookingAt())
				text = text.substring(0, old.start(1)) + block + text.substring(old.end(1));
			else
				text = text.substring(0, old.regionStart()) + "\n" + block + text.substring(old.regionStart());
			write(f, text);
		} catch (Exception e) {
			log.error("Cannot replace the NFPs of " + entity, e);
		}
	}
	
	/* GModels management */
	public byte[] getGModel(String topEntityIRI, String LE)
	{
		String model = gModels(topEntityIRI).getProperty(LE);
		return model == null ? null : Base64.getDecoder().decode(model);
	}
	
	public boolean storeGModel(String topEntityIRI, String LE, byte[] graphicalFile)
	{
		Properties models = gModels(topEntityIRI);
		models.setProperty(LE, Base64.getEncoder().encodeToString(graphicalFile));
		return saveGModels(topEntityIRI, models);
	}
	
	public boolean removeGModel(String topEntityIRI, String LE)
	{
		Properties models = gModels(topEntityIRI);
		return models.remove(LE) != null && saveGModels(topEntityIRI, models);
	}
	
	public String[] listLEForEntity(String topEntityIRI)
	{
		return gModels(topEntityIRI).stringPropertyNames().toArray(new String[0]);
	}
	
	/* Advertisement services */
	/**
	 * Creates an object of given entity with forwardedForwarding property
	 * @param entityIRI the full IRI of entity
	 * @return the IRI of the stored advertisement, null when the entity is not in the repository
	 */
	public String createAdvertisement(String entityIRI)
	{
		if (entityFile(entityIRI) == null)
			return null;
		return storeAdvertisement(entityIRI, "false", null);
	}
	
	/**
	 * Creates an object of given entity with forwarding 
	 * @param advertisement an object of advertisement according to DSFR data model
	 */
	public void publish(String advertisement)
	{
		store(ADVERTISEMENTS, advertisement);
	}
	
	/**
	 * Deletes the advertisement from the storage facility of local repository
	 * @param advIRI the full IRI of advertisement
	 */
	public void deleteAdvertisement(String advIRI)
	{
		file(ADVERTISEMENTS, advIRI).delete();
	}
	
	/**
	 * Acquires an object of advertisement according to DSFR data model
	 * @param advIRI the full IRI of advertisement
	 */
	public String getAdvertisement(String advIRI)
	{
		return read(file(ADVERTISEMENTS, advIRI));
	}
	
	/**
	 * Adds an object of subscription according to DSFR data model
	 * @return the IRI of the subscription, the key to unsubscribe with
	 */
	public String subscribe(String subscription)
	{
		return store(SUBSCRIPTIONS, subscription);
	}
	
	public void unsubscribe(String key)
	{
		file(SUBSCRIPTIONS, key).delete();
	}
	
	/**
	 * Creates an object of given entity with forwarding property
	 * @param subscrIRI the full IRI of subscription that has to be notified
	 * @param entityIRI the full IRI of entity
	 */
	public void notify(String subscrIRI, String entityIRI)
	{
		if (!file(SUBSCRIPTIONS, subscrIRI).isFile() || entityFile(entityIRI) == null)
			log.warn("notify: unknown subscription " + subscrIRI + " or entity " + entityIRI);
		else
			storeAdvertisement(entityIRI, "true", subscrIRI);
	}

	/**
	 * Stores the advertisement of the entity (IRI entityIRI + "-advertisement") with its
	 * forwarded flag and the subscription it is forwarded to; returns its IRI.
	 */
	private String storeAdvertisement(String entityIRI, String forwarded, String subscrIRI)
	{
		String iri = entityIRI + "-advertisement";
		String adv = "wsmlVariant _\"http://www.wsmo.org/wsml/wsml-syntax/wsml-flight\"\n"
			+ "ontology _\"" + iri + "\"\n nonFunctionalProperties\n"
			+ "  _\"" + DSFR + "entity\" hasValue _\"" + entityIRI + "\"\n"
			+ "  _\"" + DSFR + "forwarded\" hasValue \"" + forwarded + "\"\n"
			+ (subscrIRI == null ? "" : "  _\"" + DSFR + "subscription\" hasValue _\"" + subscrIRI + "\"\n")
			+ " endNonFunctionalProperties\n";
		write(file(ADVERTISEMENTS, iri), adv);
		return iri;
	}

	/** Stores the WSML under the IRI of its top entity and returns that IRI (null if unparsable). */
	private String store(String dir, String wsml)
	{
		try {
			String iri = parse(wsml)[0].getIdentifier().toString();
			write(file(dir, iri), wsml);
			return iri;
		} catch (Exception e) {
			log.error("Cannot store in " + dir + ": " + wsml, e);
			return null;
		}
	}

	private static TopEntity[] parse(String wsml) throws Exception
	{
		return Factory.createParser(new HashMap()).parse(new StringBuffer(wsml));
	}

	/** A matcher over text, its region starting after the top entity's header. */
	private static Matcher nfpBlock(String text)
	{
		Matcher header = HEADER.matcher(text);
		int end = header.find() ? header.end() : 0;
		return NFP.matcher(text).region(end, text.length());
	}

	private static File root()
	{
		return new File(System.getProperty("DSWSR.rootDir", "DSWSR"));
	}

	private static File file(String dir, String iri)
	{
		try {
			return new File(new File(root(), dir), URLEncoder.encode(iri, "UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The stored ontology, web service or goal with this IRI, or null. */
	private static File entityFile(String iri)
	{
		String[] dirs = {ONTOLOGIES, WEBSERVICES, GOALS};
		for (int i = 0; i < dirs.length; i++)
			if (file(dirs[i], iri).isFile())
				return file(dirs[i], iri);
		return null;
	}

	private static String read(File f)
	{
		try {
			return f.isFile() ? Utils.readFile(f.getPath()) : null;
		} catch (IOException e) {
			log.error("Cannot read " + f, e);
			return null;
		}
	}

	private static void write(File f, String text)
	{
		try {
			Utils.saveFile(f.getPath(), text);
		} catch (IOException e) {
			log.error("Cannot write " + f, e);
		}
	}

	private static String[] list(String dir)
	{
		String[] names = new File(root(), dir).list();
		List iris = new ArrayList();
		try {
			for (int i = 0; names != null && i < names.length; i++)
				iris.add(URLDecoder.decode(names[i], "UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return (String[]) iris.toArray(new String[0]);
	}

	private static Properties gModels(String topEntityIRI)
	{
		Properties models = new Properties();
		File f = file(GMODELS, topEntityIRI);
		if (f.isFile()) {
			try (InputStream in = new FileInputStream(f)) {
				models.load(in);
			} catch (IOException e) {
				log.error("Cannot read " + f, e);
			}
		}
		return models;
	}

	private static boolean saveGModels(String topEntityIRI, Properties models)
	{
		File f = file(GMODELS, topEntityIRI);
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f)) {
			models.store(out, null);
			return true;
		} catch (IOException e) {
			log.error("Cannot write " + f, e);
			return false;
		}
	}
}
