/*
 * Runs one execution step on its own thread and hands control back and forth with a user-interface
 * thread through this object's lock. Monitors come from newMonitor and sit in a static map keyed
 * by session id. start launches the thread, whose run fetches the agent's ExecutionMonitor for
 * that session, calls execute and records the returned context. It then clears uiWait and
 * notifies. ceeTurn and uiTurn swap the ceeWait and uiWait flags, and each blocks until the other
 * side flips its flag back.
 */
package hu.miraria.dsd.wsml;

import com.atos.integrationframework.exception.IFException;

import java.io.IOException;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.aldaza.integrationframework.components.SAM.ServiceMatch;
import org.wsmo.execution.common.nonwsmo.Context;

public class CEEMonitor implements Runnable
{
    protected static final Logger log4j = Logger.getLogger(CEEMonitor.class);

    static int counter;
    /**
     * Keyed by session id and reached only through the static synchronized methods, so an entry
     * stays until clearMonitor removes it.
     */
    private static HashMap monitors = new HashMap();
    private Thread ceeThread;
    private Thread uiThread;
    String sessId;
    /**
     * Hand-off flags: a thread in ceeTurn loops while uiWait is true, and a thread in uiTurn loops
     * while ceeWait is true.
     */
    boolean ceeWait;
    boolean uiWait;
    boolean swseWait;
    String agentId;

    private UserAgentImpl agent;

    String selected;

    public static synchronized CEEMonitor newMonitor(Thread thread, UserAgentImpl userAgent, String id) throws SAMException, IOException, IFException
    {
    	CEEMonitor monitor = new CEEMonitor(thread, id, userAgent);
        // Creating a monitor again with the same id replaces the earlier entry in the map.
        monitors.put(id, monitor);
        return monitor;
    }

    public static synchronized CEEMonitor getMonitor(String id)
    {
        return (CEEMonitor)monitors.get(id);
    }

    public static synchronized void clearMonitor(String id)
    {
        monitors.remove(id);
    }

    private CEEMonitor(Thread thread, String id, UserAgentImpl userAgent) throws SAMException, IOException, IFException
    {
        this.uiThread = thread;
        this.sessId = id;
        this.agent = userAgent;
        this.agentId = userAgent.id;
    }

    public void start()
    {
        // Only the first call starts a thread; later calls do nothing until stop clears ceeThread.
        if(ceeThread == null)
        {
            ceeThread = new Thread(this);
            ceeThread.start();
            ceeWait = false;
            // Initial state: the execution side runs and the UI side is expected to wait for it.
            uiWait = true;
        }
    }

    public void run()
    {
    	try
    	{
	        ExecutionMonitor mon = agent.getMonitor(sessId);
	        log4j.debug("invoking CEE");
	        Context input = new Context(null,mon.id);
	        Context output = execute(agent.serviceComposition, input);
	        mon.add(output);
	        log4j.debug("CEE done");
    	} catch(Throwable ex) {
    		log4j.error("ERROR", ex);
    	} 
	    
        // Clearing uiWait and notifying releases a thread blocked in ceeTurn whether execution
        // succeeded or failed; notify wakes only one waiter.
        synchronized(this)
        {
            uiWait = false;
            notify();
        }
        log4j.debug("CEE thread finished");
    }

    public synchronized void stop()
    {
        // The field is cleared before the interrupt, so a later start creates a fresh thread; if
        // the interrupted thread is blocked in wait, it leaves through InterruptedException.
        Thread toStop = ceeThread;
        ceeThread = null;
        if(toStop != null) toStop.interrupt();
    }

    /**
     * the CEE turns over to the UI thread so that it can perform the input
     */
    synchronized void ceeTurn()
    {
        uiWait = true;
        ceeWait = false;
        try
        {
            notify();
            // Loops because wait can wake early. Only uiTurn or the end of run clears uiWait. An
            // interrupt ends the wait without error, and the thread keeps its interrupt status.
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
     * the UI thread returns the control to the CEE thread
     */
    synchronized void uiTurn()
    {
        // Mirror of ceeTurn: it releases the side looping on uiWait, then blocks until ceeTurn or
        // start sets ceeWait back to false.
        uiWait = false;
        ceeWait = true;
        try
        {
            notify();
            while(ceeWait)
            {
                log4j.debug("CEE thread waits");
                wait();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt status that wait cleared; the method then returns without the
            // other side having handed control back.
            Thread.currentThread().interrupt();
        }
        log4j.debug("CEE thread continues");
    }
    /**
     *
     * @param servicesAndAlternatives ServiceMatches from discovery
     * @param context context of the execution, provided by the executor
     */
    Context execute(ServiceMatch[][] servicesAndAlternatives, Context context) throws SAMException
    {
        // input
        Context input = agent.requestInput(context);
        
        log4j.debug("input received");

        // Only the first row of alternatives is offered, so an empty array throws
        // ArrayIndexOutOfBoundsException; the choice is only logged and the agent's input context
        // is returned.
        String selected = agent.selectService(
                context, servicesAndAlternatives[0]);
        
        log4j.debug("selected: " + selected);
        return input;
    }

}
