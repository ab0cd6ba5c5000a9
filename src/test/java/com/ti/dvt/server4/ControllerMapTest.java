/*
 * Checks ControllerMap's index bookkeeping and its timestamp trace through their results. The
 * first test expects the same index for a controller added twice, the next index for another
 * controller, no effect from removing an unknown index, and null once an index is removed. The
 * second captures standard output and expects a trace line only when traceEnable is exactly
 * "true".
 */
package com.ti.dvt.server4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** ControllerMap's indices and its trace. */
public class ControllerMapTest {

    @Test
    public void controllersKeepTheirIndices() {
        // The constructor starts a tool on a missing dump, which is never asked anything here, and
        // already registers c once.
        ROVController c = new ROVController(new String[] {"app.x64", "missing.xml"});
        ROVController other = new ROVController(c, "m", "v");
        int k = ControllerMap.addController(c);
        assertEquals(k, ControllerMap.addController(c));
        int o = ControllerMap.addController(other);
        assertEquals(k + 1, o);
        // -1 was never handed out; removing it must leave the other entries in place.
        ControllerMap.removeController(-1);
        ControllerMap.removeController(k);
        assertNull(ControllerMap.getController(k));
        assertSame(other, ControllerMap.getController(o));
    }//controllersKeepTheirIndices

    @Test
    public void tracesOnlyWhenEnabled() {
        PrintStream out = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        System.setOut(new PrintStream(b));
        try {
            // Case matters: with "TRUE", nothing may be printed.
            ControllerMap.traceEnable = "TRUE";
            ControllerMap.timestamp("hidden");
            ControllerMap.traceEnable = "true";
            ControllerMap.timestamp("shown");
        } finally {
            System.setOut(out);
            // Output and the switch are restored in finally, so other tests run untraced even if
            // this one fails.
            ControllerMap.traceEnable = null;
        }
        // Exactly one line is expected, with two millisecond counts and then the message.
        assertTrue(b.toString(), b.toString().matches("\\[Controller\\] \\+\\+\\+ \\(\\d+ms\\) \\d+ms: shown\\s*"));
    }//tracesOnlyWhenEnabled
}//class ControllerMapTest
