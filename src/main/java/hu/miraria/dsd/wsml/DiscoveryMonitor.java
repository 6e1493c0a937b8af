/*
 * Runs a service composition for a goal on its own thread and coordinates with a waiting UI thread
 * through a hand-off on this object's lock. newMonitor assigns sequential string ids from a static
 * counter and registers each monitor. start launches the thread, whose run passes the session id
 * and goal to the composer, stores the composition, then clears uiWait and notifies. scfTurn and
 * uiTurn swap the scfWait and uiWait flags, and each blocks until the other side flips its flag
 * back. setResult also indexes the monitor by result id for getMonitorForResult.
 */
package hu.miraria.dsd.wsml;

import com.atos.integrationframework.exception.IFException;

import java.io.IOException;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.aldaza.iit.scf.RuntimeComposer;
import org.aldaza.integrationframework.components.SAM.DiscoveryResult;
import org.aldaza.integrationframework.components.SAM.ServiceMatch;

public class DiscoveryMonitor implements Runnable
{
    protected static final Logger log4j = Logger.getLogger(DiscoveryMonitor.class);

    static int counter;
    private static HashMap dMons = new HashMap();
    /**
     * Filled by setResult; no method here removes entries, and clearMonitor touches only dMons.
     */
    private static HashMap monitorsByResult = new HashMap();

    private Thread scfThread;
    private Thread uiThread;  // the waiting ui-thread to be notified with the result of composition
    String sessId;
    /**
     * Must be set before start, since run hands it to the composer.
     */
    String goal;
    RuntimeComposer composer;
    boolean scfWait;
    boolean uiWait;
    /**
     * Stays null if findServices throws, because run only logs the failure.
     */
    ServiceMatch[][] composition;

    String agentId;
    DiscoveryResult result;
	ServiceMatch[] selection;

    public static synchronized DiscoveryMonitor newMonitor(Thread t, String aid) throws SAMException, IOException, IFException
    {
        // Ids run 0, 1, 2 and so on as strings; the class lock stops two callers from getting the
        // same one.
        String id = String.valueOf(counter);
        counter++;
        DiscoveryMonitor dm = new DiscoveryMonitor(t, id, aid);
        dMons.put(id, dm);
        return dm;
    }

    public static synchronized DiscoveryMonitor getMonitor(String id)
    {
        return (DiscoveryMonitor)dMons.get(id);
    }

    public static synchronized void clearMonitor(String id)
    {
        dMons.remove(id);
    }

    private DiscoveryMonitor(Thread t, String id, String aid) throws SAMException, IOException, IFException
    {
        this.uiThread = t;
        this.sessId = id;
        this.agentId = aid;
        this.composer = new RuntimeComposer();
    }

    public void start()
    {
        if(scfThread == null)
        {
            scfThread = new Thread(this);
            scfThread.start();
            scfWait = false;
            uiWait = true;
        }
    }

    public void run()
    {
    	try
    	{
	        composition = composer.findServices(sessId, goal);
	        log4j.debug("DEComposition done");
    	} catch(Throwable ex) {
    		log4j.error("ERROR", ex);
    	} 
	    
        synchronized(this)
        {
            // Releases a UI thread waiting in scfTurn whether the composition succeeded or not.
            uiWait = false;
            notify();
        }
        log4j.debug("SCF thread finished");
    }

    public synchronized void stop()
    {
        Thread toStop = scfThread;
        scfThread = null;
        if(toStop != null) toStop.interrupt();
    }

    static DiscoveryMonitor getMonitorForResult(String resultId)
    {
        return (DiscoveryMonitor)monitorsByResult.get(resultId);
    }

    /**
     * Marks the UI side as waiting and wakes the other side, then blocks until uiTurn or the end
     * of run clears uiWait. An interrupt ends the wait and restores the interrupt status.
     */
    synchronized void scfTurn()
    {
        uiWait = true;
        scfWait = false;
        try
        {
            notify();
            while(uiWait)
            {
                log4j.debug("UI thread waits");
                wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        log4j.debug("UI thread continues");
    }

    /**
     * Mirror of scfTurn: it releases the side looping on uiWait, then blocks until scfTurn or
     * start sets scfWait back to false.
     */
    synchronized void uiTurn()
    {
        uiWait = false;
        scfWait = true;
        try
        {
            notify();
            while(scfWait)
            {
                log4j.debug("SCF thread waits");
                wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        log4j.debug("SCF thread continues");
    }

	void setResult(DiscoveryResult result)
	{
		this.result = result;
		// A second result with the same id replaces the earlier monitor in the index.
		monitorsByResult.put(result.getId(), this);
	}

}
