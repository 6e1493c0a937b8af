/*
 * Tracks one execution session as a current ExecutionContext plus a list of earlier ones, and
 * converts between the engine's Context and ExecutionContext. add(Context) converts an engine
 * context and makes it current, pushing the previous current context onto inContexts.
 * add(ExecutionContext) instead pushes the current context and overwrites its input. A current
 * context must exist before abort, isRunning, currentExecContext or add(ExecutionContext) are
 * called.
 */
package hu.miraria.dsd.wsml;

import java.util.Vector;

import org.apache.log4j.Logger;
import org.aldaza.integrationframework.components.SAM.ExecutionContext;
import org.wsmo.execution.common.nonwsmo.Context;
import org.wsmo.execution.common.nonwsmo.WSMLDocument;

public class ExecutionMonitor
{
    protected static final Logger log4j = Logger.getLogger(ExecutionMonitor.class);

    String agentId;
    String id;
    String missingElement;

    Vector<ExecutionContext> inContexts = new Vector<ExecutionContext>();
    Vector<Context> outContexts = new Vector<Context>();
    ExecutionContext context;

    private static int counter = 0;
    public ExecutionMonitor(String agentId)
    {
        this.agentId = agentId;
        // Ids run EE0, EE1 and so on from a static counter shared by every instance built this
        // way.
        this.id = "EE"+counter;
        counter++;
    }

    public ExecutionMonitor(String agentId, String id)
    {
        this.agentId = agentId;
        this.id = id;
    }

    public ExecutionContext convert(Context source)
    {
        ExecutionContext result = new ExecutionContext();
        result.setAgentId(this.agentId);
        result.setId(source.getExecId());
        result.setSwsId(source.getSwsId());
        result.addError(source.getError());
        if(source.getInput() != null)
            result.setInput(source.getInput().toString());
        if(source.getOutput() != null)
            result.setOutput(source.getOutput().toString());
        String membership = source.getNextElementMembership();
        // The next element membership becomes a one-element list of needed instances, even when it
        // is null.
        String[] needed = new String[1];
        needed[0] = membership;

        result.setInstancesNeeded(needed);
        return result;
    }

    public static Context convert(ExecutionContext source)
    {
        // Only the sws id, execution id, input and output carry over; agent id, errors and status
        // are dropped.
        Context result = new Context(source.getSwsId(), source.getId());
        result.setInput(new WSMLDocument(source.getInput()));
        result.setOutput(new WSMLDocument(source.getOutput()));
        return result;
    }

    void abort()
    {
        context.setStatus(context.getERROR());
        context.addError("aborted");
    }

    ExecutionContext currentContext()
    {
        return context;
    }

    void add(Context ctx)
    {
        ExecutionContext c = convert(ctx);
        // The previous current context, null on the first call, is pushed before it is replaced.
        inContexts.add(context);
        context = c;
    }

    boolean isRunning()
    {
        // Running means a status numerically below the FINISHED constant.
        return context.getStatus() < context.getFINISHED();
    }

    void add(ExecutionContext c)
    {
          inContexts.add(context);
          // The same object was just pushed, so the stored entry also shows the new input, and it
          // stays the current context.
          context.setInput(c.getInput());
    }

	Context currentExecContext()
	{
	    return convert(this.context);
	}
}
