/*
 * Runs the xdc.rov.server tool as its own process on a dump file and checks its raw one-line XML
 * replies, with no controller in between. The first test checks lm on the sample dump and the
 * error reply for a dump that cannot be read. The second runs two tool processes at once on
 * different dumps and checks that each answers the same m command from its own file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

import xdc.tools.Server;

/** The jobs of ServerTest and MultiInstTest: a server started on a dump answers its commands. */
public class ServerJobsTest {

    /**
     * Starts a new process on every call; the dump path goes last among the three args.
     */
    static String ask(String dump, String cmd) {
        Server server = new Server("xdc.rov.server", new String[] {"3", "app.x64", dump});
        server.start();
        server.write(cmd);
        return server.read();
    }//ask

    @Test(timeout = 20000)
    public void listsModulesOrSaysTheDumpIsMissing() {
        String reply = ask("stubs/sample_dump.xml", "lm");
        assertTrue(reply, reply.startsWith("<modules><module name=\"ti.sysbios.knl.Task\"><view name=\"Basic\" type=\"INSTANCE\"/>"));
        assertTrue(reply, reply.contains("<module name=\"ti.sysbios.ipc.Semaphore\">"));
        // "world" names no readable file, so even lm gets an error reply.
        assertTrue(ask("world", "lm").startsWith("<error>cannot read dump:"));
    }//listsModulesOrSaysTheDumpIsMissing

    @Test(timeout = 20000)
    public void twoServersAnswerFromTheirOwnDumps() throws Exception {
        // A second dump holding one Semaphore instance with count 9, so its reply differs from the
        // sample dump's.
        File other = File.createTempFile("SemaphoreTest3", ".xml");
        other.deleteOnExit();
        FileWriter w = new FileWriter(other);
        w.write("<dump><module name=\"ti.sysbios.ipc.Semaphore\"><view name=\"Basic\" type=\"INSTANCE\">"
            + "<instance name=\"s\"><field name=\"count\" value=\"9\"/></instance></view></module></dump>");
        w.close();
        Server server = new Server("xdc.rov.server", new String[] {"3", "a.x64", "stubs/sample_dump.xml"});
        Server server2 = new Server("xdc.rov.server", new String[] {"3", "b.x64", other.getPath()});
        server.start();
        server2.start();
        String cmd = "m ti.sysbios.ipc.Semaphore Basic";
        // Both commands go out before either reply is read, so the two processes run at the same
        // time. Reading server2 first shows the replies do not depend on order.
        server.write(cmd);
        server2.write(cmd);
        assertEquals("<view name=\"Basic\" type=\"INSTANCE\"><instance name=\"s\"><field name=\"count\" value=\"9\"/></instance></view>", server2.read());
        assertTrue(server.read().contains("<instance name=\"sem1\"><field name=\"count\" value=\"2\"/>"));
    }//twoServersAnswerFromTheirOwnDumps
}//class ServerJobsTest
