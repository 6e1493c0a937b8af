// Stand-in for InterProlog's SWISubprocessEngine: runs SWI-Prolog as a subprocess and sends it
// goals over its standard streams.
package com.declarativa.interprolog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SWISubprocessEngine extends PrologEngine {

    /** starts every line of the engine's answers; other output is Prolog's own */
    private static final String MARK = "@@ipl@@ ";

    /**
     * The Prolog side: reads ipl(GoalText, VarsText) requests, runs each goal once and prints
     * yes(Bindings), no or error(Message) on one line after MARK.
     */
    private static final String SERVER =
        ":- set_stream(user_input, encoding(utf8)).\n"
        + ":- set_stream(user_output, encoding(utf8)).\n"
        + "buildTermModel(T, M) :- copy_term(T, M), numbervars(M, 0, _).\n"
        + "ipl_loop :- ipl_answer(ready), repeat, read_term(user_input, R, []),\n"
        + "    ( R == end_of_file -> ! ; ipl_run(R), fail ).\n"
        + "ipl_run(ipl(G, V)) :-\n"
        + "    catch(( format(string(S), '(~w)-(~w)', [G, V]), term_string(Goal-Vars, S),\n"
        + "            ( call(Goal) -> A = yes(Vars) ; A = no ) ),\n"
        + "          E, ( print_message(error, E), format(string(M), '~q', [E]), A = error(M) )),\n"
        + "    ipl_answer(A).\n"
        + "ipl_answer(A) :- write(user_output, '" + MARK + "'),\n"
        + "    write_term(user_output, A, [quoted(true), ignore_ops(true), numbervars(true)]),\n"
        + "    nl(user_output), flush_output(user_output).\n";

    private final boolean debug;
    private final Writer toProlog;
    private final BufferedReader fromProlog;
    private final Process process;

    /** Starts cmd (e.g. "swipl", flags may follow); fails when it cannot be run. */
    public SWISubprocessEngine(String cmd, boolean debug) throws IOException {
        this.debug = debug;
        if (cmd == null || cmd.trim().length() == 0) throw new IOException("No Prolog command given");
        File server = File.createTempFile("ipl", ".pl");
        try {
            Writer w = new OutputStreamWriter(new FileOutputStream(server), "UTF-8");
            w.write(SERVER);
            w.close();
            List<String> args = new ArrayList<String>(Arrays.asList(cmd.trim().split("\\s+")));
            args.addAll(Arrays.asList("-q", "-g", "ipl_loop", "-t", "halt", server.getPath()));
            process = new ProcessBuilder(args).redirectErrorStream(true).start();
            toProlog = new OutputStreamWriter(process.getOutputStream(), "UTF-8");
            fromProlog = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            if (answer() == null) throw new IOException("Prolog did not start: " + cmd);
        } finally {
            server.delete();
        }
    }

    /**
     * Any Prolog error in the goal gives false here, just as a failed goal or a dead engine does;
     * InterProlog's own engine throws an IPPrologError when the goal raises a Prolog error.
     */
    public boolean deterministicGoal(String goal) {
        try {
            return ask(goal, "[]").node.equals("yes");
        } catch (IOException ex) {
            return false;
        }
    }

    public Object[] deterministicGoal(String goal, String resultVars) {
        TermModel a;
        try {
            a = ask(goal, resultVars);
        } catch (IOException ex) {
            throw new RuntimeException("Prolog engine failed: " + ex.getMessage(), ex);
        }
        if (a.node.equals("error")) throw new RuntimeException("Prolog error: " + a.children[0]);
        // Every binding comes back as a TermModel parsed from the printed answer, whatever the
        // goal bound; InterProlog returns the Java object that the result variable specifies,
        // which is a TermModel only when the goal built one.
        return a.node.equals("no") ? null : a.children[0].flatList();
    }

    public boolean command(String goal) {
        return deterministicGoal(goal);
    }

    public void shutdown() {
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    private synchronized TermModel ask(String goal, String vars) throws IOException {
        toProlog.write("ipl(" + quote(goal) + ", " + quote(vars) + ").\n");
        toProlog.flush();
        String a = answer();
        if (a == null) throw new IOException("Prolog process has ended");
        return TermModel.parse(a);
    }

    /** Reads up to the next answer line, showing Prolog's own output in debug mode. */
    private String answer() throws IOException {
        String line;
        while ((line = fromProlog.readLine()) != null) {
            int i = line.indexOf(MARK);
            if (debug && i != 0) System.err.println(i < 0 ? line : line.substring(0, i));
            if (i >= 0) return line.substring(i + MARK.length());
        }
        return null;
    }

    private static String quote(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "'";
    }
}
