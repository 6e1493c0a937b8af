/*
 * Mirrors ontologies, web services and goals from a repository into three folders under a root
 * directory, one file per object, and serves them back as strings. The constructor derives the
 * folders and turns off repository use in SAM's stand-alone mode. It then calls refreshAllObjects,
 * which empties the folders and downloads every object the repository delegate lists. Identifiers
 * become file names through UTF-8 URL encoding and are decoded again when listed. Changes queued
 * by addNewUpdates are applied by doUpdates, which a background thread from start runs once per
 * interval until stop.
 */
package hu.miraria.dsd.wsml;

import com.atos.integrationframework.connector.IFConnector;
import com.atos.integrationframework.exception.IFException;

import de.dalletro.aldaza.OM.Types.MessageObject;
import de.dalletro.aldaza.OM.Types.ObjectStatus;
import de.dalletro.aldaza.OM.Types.ObjectType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.aldaza.integrationframework.delegate.DSWSR.DSWSRMessageDelegate;
import org.wsmo.common.IRI;
import org.wsmo.common.exception.InvalidModelException;
import org.wsmo.factory.Factory;
import org.wsmo.factory.WsmoFactory;
import org.wsmo.wsml.ParserException;

public class Cache implements Runnable
{
	/**
	 * Cleared only in stand-alone mode; then refreshes, change handling and the update thread are
	 * skipped, while the read methods still serve whatever files the folders hold.
	 */
	private boolean hasRepository = true;
	
    protected static final Logger log4j = Logger.getLogger(Cache.class);

    private String rootDir;
    private String ontoDir;
    private String wsDir;
    private String goalDir;
    /**
     * Pending changes keyed by IRI string; a later notification for the same IRI replaces the
     * earlier one. addNewUpdates and doUpdates use it under this object's lock.
     */
    private Map updates   =    new HashMap();
    private SAM sam;
    private DSWSRMessageDelegate _dswsr;
    private WsmoFactory factory;

    /**
     * Sleep between update passes in milliseconds: 60 * 60 * 1000 = 3,600,000. It is public, and a
     * new value applies from the next sleep.
     */
    public long interval = 60 * 60 * 1000L;  // 1 hour
    private Thread updateThread = null;

    public Cache(SAM sam, String root) throws SAMException
    {
        this.sam = sam;
        this.rootDir = root;
        ontoDir = rootDir+ File.separator +"Ontologies";
        wsDir = rootDir+ File.separator+"WebServices";
        goalDir= rootDir+ File.separator+"Goals";
        // Backslashes are replaced after the paths are built, so a root of C:\data gives ontoDir
        // C:/data/Ontologies. Later file paths still append File.separator.
        rootDir=  rootDir.replace("\\","/");
        ontoDir = ontoDir.replace("\\","/");
        wsDir = wsDir.replace("\\","/");
        goalDir= goalDir.replace("\\","/");
        
        if(SAM.standAloneMode)
        {
        	hasRepository=false;
        }
        
        // Runs during construction, so a repository failure makes the constructor itself throw
        // SAMException.
        refreshAllObjects();
    }

    public void refreshAllObjects() throws SAMException
    {
    	if(!hasRepository)
    		return;
    	
        try {
            // All folders are emptied before any download, so a fetch that fails midway leaves a
            // partial cache and the failure is rethrown.
            emptyDir(wsDir);
            emptyDir(ontoDir);
            emptyDir(goalDir);

            DSWSRMessageDelegate dswsr = getRepositoryDelegate();
            // Ontologies are fetched first, then services, then goals; each listed IRI is
            // downloaded and written separately.
            String[] ontoList= dswsr.iDSWSR_listOntologies();
            log4j.debug("FETCHING "+ontoList.length+ " ontologies from repository");
            for(int i=0; i<ontoList.length; i++)
            {
                String id = ontoList[i];
                updateOntology(id);
            }
            String[] wsList = dswsr.iDSWSR_listWebServices();
            log4j.debug("FETCHING "+wsList.length+ " services from repository");
            for(int i=0; i<wsList.length; i++)
            {
                String id = wsList[i];
                updateService(id);
            }
            String[] gList = dswsr.iDSWSR_listGoals();
            log4j.debug("FETCHING "+gList.length+ " goals from repository");
            for(int i=0; i<gList.length; i++)
            {
                String id = gList[i];
                updateGoal(id);
            }
        }
        catch(Throwable ex)
        {
            // Throwable is caught, so any failure from the delegate or the file writes surfaces as
            // SAMException.
            log4j.error("Error loading WSML objects", ex);
            throw new SAMException("Error loading WSML objects", ex);
        }
    }

    /**
     * Fetches the service document for the IRI and overwrites its cache file; updateGoal and
     * updateOntology differ only in the repository call and the folder.
     */
    void updateService(String iri)
    throws UnsupportedEncodingException, IllegalAccessException, IOException, IllegalStateException, IFException
    {
        DSWSRMessageDelegate dswsr = getRepositoryDelegate();
        String ws =dswsr.iDSWSR_getWebService(iri);
        Utils.saveFile(wsDir +File.separator + encodeFilename(iri), ws);
        log4j.debug("UPDATED service from repo: "+ iri);
    }

    void updateGoal(String iri)
    throws UnsupportedEncodingException, IllegalAccessException, IOException, IllegalStateException, IFException
    {
        DSWSRMessageDelegate dswsr = getRepositoryDelegate();
        String goal =dswsr.iDSWSR_getGoal(iri);
        Utils.saveFile(goalDir +File.separator + encodeFilename(iri), goal);
        log4j.debug("UPDATED goal from repo: "+ iri);
    }

    void updateOntology(String iri)
    throws UnsupportedEncodingException, IllegalAccessException, IOException, IllegalStateException, IFException
    {
        DSWSRMessageDelegate dswsr = getRepositoryDelegate();
        String ontology =dswsr.iDSWSR_getOntology(iri);
        Utils.saveFile(ontoDir+File.separator + encodeFilename(iri), ontology);
        log4j.debug("UPDATED ontology from repo: "+ iri);
    }

    void deleteService(String id) throws UnsupportedEncodingException
    {
        // A missing file is ignored, and the result of delete is not checked.
        File f = new File(wsDir+File.separator + encodeFilename(id));
        if(f != null && f.exists())
        {
            f.delete();
        }
    }

    void deleteOntology(String id) throws UnsupportedEncodingException
    {
    	File f = new File(ontoDir+File.separator + encodeFilename(id));
        if(f != null && f.exists())
        {
            f.delete();
        }
    }


    /**
     * lists all ontologies in the cache
     * @return IDs
     * @throws SAMException
     */
    public String[] getOntologyIds() throws SAMException
    {
        try {
            // list() returns null if the folder is missing or unreadable; the resulting
            // NullPointerException is caught below and rethrown as SAMException.
            String[] files= new File(ontoDir).list();
            List ids= new ArrayList(files.length);

            for(int i=0;i<files.length; i++)
            {
                File f = new File(ontoDir + File.separator + files[i]);
                if(!f.isDirectory())
                {
                    ids.add(decodeFilename(files[i]));
                }
            }

            return (String[])ids.toArray(new String[0]);
        } catch(Exception ex) {
        	log4j.error("Exception", ex);
            throw new SAMException("Exception while listing ontologies", ex);
        }
    }

    /**
     * lists the IDs of all Web Services within the cache
     * @return IDs of web services
     * @throws SAMException
     */
    public String[] getServiceIds() throws SAMException
    {
        try 
        {
            String[] files= new File(wsDir).list();
            List ids= new ArrayList(files.length);

            for(int i=0;i<files.length; i++)
            {
                File f = new File(wsDir+ File.separator +files[i]);
                if(!f.isDirectory())
                {
                    ids.add(decodeFilename(files[i]));
                }
            }

            return (String[])ids.toArray(new String[0]);
        } catch(Exception ex) {
            log4j.error("Exception", ex);
            throw new SAMException("Exception while listing services", ex);
        }
    }

    /**
     * returns a web service description for the given ID
     * @param id the identifier of the service to return, as listed by getServiceIds
     * @return service description document in WSML
     * @throws UnsupportedEncodingException
     * @throws FileNotFoundException
     * @throws IOException
     */
    public String getService(String id) throws UnsupportedEncodingException, FileNotFoundException, IOException
    {
        // No fallback here: the ID must encode to an existing file name exactly.
        String filename = encodeFilename(id);
        return Utils.readFile(wsDir + File.separator + filename);
    }

    public String getOntology(String id) throws UnsupportedEncodingException, FileNotFoundException, IOException
    {
        String filename = encodeFilename(id);
        return Utils.readFile(ontoDir + File.separator + filename);
    }

    /**
     * returns a goal document for the given ID; if no exact match exists,
     * the first goal file whose name contains the ID is returned
     * @param id the identifier of the goal to return
     * @return goal document in WSML
     * @throws UnsupportedEncodingException
     * @throws FileNotFoundException
     * @throws IOException
     * @throws SAMException
     */
    public String getGoal(String id) throws UnsupportedEncodingException, FileNotFoundException, IOException, SAMException
    {
        String filename = encodeFilename(id);
        String goal = null;
        try
        {
            goal= Utils.readFile(goalDir+ File.separator+filename);
        }
        catch(FileNotFoundException ex)
        {
            // The fallback takes the first encoded file name, in directory-listing order, that
            // contains the encoded id.
            String[] files= new File(goalDir).list();
            for (String file : files) {
                // Matching is a substring test on encoded names, so id goal1 also matches files
                // named goal10 or mygoal1x.
                if(file.contains(filename))
                {
                    goal = Utils.readFile(goalDir+File.separator+ file);
                    log4j.debug("Found similar goal: "+file);
                    break;
                }
            }
        }
        // goal is still null here only when the fallback found no file whose name contains the
        // encoded id.
        if(goal == null)
        {
            throw new SAMException("Goal not found: "+id);
        }
        return goal;
    }



    public void refreshObject(String id)
    throws UnsupportedEncodingException, IllegalAccessException, IOException, IllegalStateException, IFException
    {
    	if(hasRepository)
    	{
	       // Only IRIs queued by addNewUpdates are acted on; any other id returns without effect.
	       MessageObject o = (MessageObject)updates.get(id);
	
	       if(o == null) return;
	
	       // Only services and ontologies are refreshed; any other object type, goals included, is
	       // only logged.
	       if(o.getType() == ObjectType.service)
	       {
	           if(o.getStatus() == ObjectStatus.deleted)
	               deleteService(id);
	           // Deleted removes the file; added or modified downloads it again; other statuses
	           // change nothing.
	           if(o.getStatus() == ObjectStatus.added ||
	               o.getStatus() == ObjectStatus.modified)
	               updateService(id);
	       }
	       else if(o.getType() == ObjectType.ontology)
	       {
	           if(o.getStatus() == ObjectStatus.deleted)
	               deleteOntology(id);
	           if(o.getStatus() == ObjectStatus.added ||
	               o.getStatus() == ObjectStatus.modified)
	               updateOntology(id);
	       }
	       else
	       {
	           log4j.info("Unnecessarily received object of type: "+ o.getType());
	       }
    	}
    }

    private DSWSRMessageDelegate getRepositoryDelegate()
    {
        // The delegate is fetched from SAM's connector on first use and reused afterwards.
        if(_dswsr == null)
        {
            IFConnector connector = sam.getConnector();
            _dswsr = (DSWSRMessageDelegate)connector.getAppMessageInterface(DSWSRMessageDelegate.class);
        }
        return _dswsr;
    }

    IRI createIRI(String id)
    {
        // The factory is created on first use with a null argument and then reused.
        if(factory == null)
        	factory = Factory.createWsmoFactory(null); 
        return factory.createIRI(id);
    }


    /**
     * Deletes plain files only; subdirectories and their contents stay. A missing folder is
     * created.
     */
    private void emptyDir(String dir)
    {
        new File(dir).mkdirs();
        File[] files = new File(dir).listFiles();
        for(int i=0; i<files.length; i++)
        {
            if(!files[i].isDirectory())
            {
                files[i].delete();
            }
        }
    }


    private String encodeFilename(String fname) throws UnsupportedEncodingException
    {
        // UTF-8 URL encoding turns any IRI into a single flat file name: '/' becomes %2F, ':'
        // becomes %3A and a space becomes '+'.
        return URLEncoder.encode(fname, "UTF-8");
    }

    private String decodeFilename(String fname) throws UnsupportedEncodingException
    {
        return URLDecoder.decode(fname, "UTF-8");
    }

    public void start() 
    {
    	// Without a repository no thread is started; a second start while a thread is registered
    	// does nothing.
    	if(hasRepository)
    	{
	        if(updateThread == null)
	        {
	            updateThread = new Thread(this);
	            updateThread.start();
	        }
    	}
    }

    public void stop()
    {
        Thread thread = updateThread;
        // Clearing updateThread is the loop's exit signal; the interrupt cuts the current sleep
        // short so the loop condition is checked again.
        updateThread = null;
        if(thread!=null)
        	thread.interrupt();
    }

    public void run()
    {
        Thread thisThread = Thread.currentThread();
        // The loop runs only while this thread is the registered one, so after stop then start the
        // old thread exits once its current pass ends.
        while(this.updateThread == thisThread)
        {
            try 
            {
                // A failed pass is logged and the loop goes on; since doUpdates clears the queue
                // only after every refresh returns, the pending updates are retried next time.
                doUpdates();
            } catch(Throwable ex) {
            	log4j.error("Exception while updating objects", ex);
            }

            try 
            {
                // An interrupt from stop lands here and is swallowed; the while condition then
                // ends the loop.
                Thread.sleep(interval);
            } 
            catch (InterruptedException e) {}
        }
    }

    /**
     * performs the pending service and ontology updates and reindexes the WSMatcher
     * @throws UnsupportedEncodingException
     * @throws IllegalAccessException
     * @throws IOException
     * @throws ParserException
     * @throws InvalidModelException
     * @throws SAMException
     */
    synchronized void doUpdates() 
    throws UnsupportedEncodingException, IllegalAccessException, IOException, ParserException, InvalidModelException, SAMException, IFException
    {
        // The lock is held for the whole pass, so addNewUpdates blocks until the downloads finish.
        Iterator i = updates.keySet().iterator();
        while(i.hasNext())
        {
            String id = (String)i.next();
            refreshObject(id);
        }
        // Cleared only after every refresh has returned; the reindex that follows runs even when
        // the queue was empty.
        updates.clear();

        // notify WSMatcher object that we have been updated
        new WSMatcher().reindex();
    }

    synchronized void addNewUpdates(MessageObject[] objects)
    {
        for(int i=0; i<objects.length; i++)
        {
            // Keyed by the IRI's string form, the same key refreshObject later receives as id.
            updates.put(objects[i].getIri().toString(), objects[i]);
        }
    }
}
