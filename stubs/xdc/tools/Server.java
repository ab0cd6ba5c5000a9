/*
 * Stand-in for the XDC tools' Server, which cannot be had here: it runs a tool as its own java
 * process on this classpath and talks to it a line at a time.
 */
package xdc.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A running tool: commands go to its standard input, replies come from its standard output. */
public class Server {

    String tool;
    String[] args;
    PrintWriter in;
    BufferedReader out;

    /**
     * @param tool the tool's package; its class <code>Main</code> is run
     * @param args the tool's arguments
     */
    public Server(String tool, String[] args) {
        this.tool = tool;
        this.args = args;
    }//Server

    /** Starts the tool's process. */
    public void start() {
        List<String> cmd = new ArrayList<String>(Arrays.asList(
            System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), tool + ".Main"));
        cmd.addAll(Arrays.asList(args));
        try {
            Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            in = new PrintWriter(p.getOutputStream(), true);
            out = new BufferedReader(new InputStreamReader(p.getInputStream()));
        } catch (IOException e) {
            throw new IllegalStateException("cannot start " + tool, e);
        }
    }//start

    /** Sends one command line to the tool. */
    public void write(String cmd) {
        in.println(cmd);
    }//write

    /** @return the next line that the tool prints, or null when it has ended */
    public String read() {
        try {
            return out.readLine();
        } catch (IOException e) {
            return null;
        }
    }//read
}//class Server
