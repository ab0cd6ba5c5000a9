/*
 * Drives ROVController end to end through the tool and the sample dump. Each source's first
 * getParentNodes must throw DataNotAvailableException; the test then polls until its listener has
 * counted an event, and asks again. It walks the tree ti, sysbios, ipc and knl, Clock and Task,
 * then opens Task's Basic tab. There it checks the rows, values, errors, drop-down items, shared
 * widths and nested rows. It also checks that reopening a tab reads the target again, and that
 * error replies become ReadingErrorException.
 */
package com.ti.dvt.server4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.IPropertySupport.DataNotAvailableException;
import com.ti.dvt.gridview.api.IPropertySupport.ReadingErrorException;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.Tab;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.junit.Test;

/** ROVController on the stand-in server and the sample dump, read as ControllerTest reads it. */
public class ROVControllerTest implements PropertyChangeListener {

    /**
     * propertyChange runs on each source's reader thread while the test thread polls; volatile
     * makes each increment visible to the poll.
     */
    volatile int events = 0;

    public void propertyChange(PropertyChangeEvent evt) {
        events++;
    }//propertyChange

    ROVController start(String dump) {
        ROVController c = new ROVController(new String[] {"app.x64", dump});
        c.addPropertyChangeListener(this);
        return c;
    }//start

    /** The first call must wait; once the event has come, the data must be in place. */
    Node[] read(IPropertySupport s) throws Exception {
        // Tab sources share their owner's listeners, so any event counts. The test keeps just one
        // request outstanding at a time, so the next event is this one's.
        int before = events;
        try {
            s.getParentNodes();
            fail("the first call must wait for the reply");
        } catch (DataNotAvailableException e) {
        }
        // Polls until the event arrives; the test's timeout is the only limit on this wait.
        while (events == before) {
            Thread.sleep(20);
        }
        // Now gives the rows or throws ReadingErrorException.
        return s.getParentNodes();
    }//read

    static String[] names(Object[] items) {
        String[] n = new String[items.length];
        for (int k = 0; k < n.length; k++) {
            // Node, Tab and Property have no common type, so each is asked for its display name
            // separately.
            n[k] = items[k] instanceof Node ? ((Node) items[k]).getDisplayName()
                : items[k] instanceof Tab ? ((Tab) items[k]).getDisplayName() : ((Property) items[k]).getDisplayName();
        }
        return n;
    }//names

    @Test(timeout = 30000)
    public void readsTheTreeAndEachTab() throws Exception {
        ROVController c = start("stubs/sample_dump.xml");
        Node[] ti = read(c);
        // The sample dump's modules all lie under ti, so the top level holds that one package.
        assertArrayEquals(new String[] {"ti"}, names(ti));
        Node[] sysbios = c.getChildNodes(ti[0]);
        // sysbios is a package, so it has no tabs.
        assertNull(c.getNodeTabs(sysbios[0]));
        Node[] knl = c.getChildNodes(sysbios[0]);
        // Sorted: ipc before knl.
        assertArrayEquals(new String[] {"ipc", "knl"}, names(knl));
        // sysbios has subpackages, so it gets the folder color; knl has none, so it gets the unit
        // color.
        assertEquals(NodeFactory.folderColor, sysbios[0].getForegroundColor());
        assertEquals(NodeFactory.unitColor, knl[1].getForegroundColor());
        Node[] modules = c.getChildNodes(knl[1]);
        assertArrayEquals(new String[] {"Clock", "Task"}, names(modules));
        // A module row has no child rows of its own; its data lives in its tabs.
        assertEquals(0, c.getChildNodes(modules[1]).length);
        Tab[] tabs = c.getNodeTabs(modules[1]);
        assertArrayEquals(new String[] {"Basic", "Raw"}, names(tabs));

        // A new source for Task's Basic view, which sends its own m command.
        IPropertySupport basic = c.getTabInterface(modules[1], tabs[0]);
        Node[] tasks = read(basic);
        // Instance rows keep the dump's order, task0 before idle, because createNodes does not
        // sort.
        assertArrayEquals(new String[] {"task0", "idle"}, names(tasks));
        Property[] props = basic.getNodeProperties(tasks[0]);
        assertArrayEquals(new String[] {"priority", "mode", "stackPeak", "pendQ"}, names(props));
        assertEquals("Blocked", basic.getPropertyValue(tasks[0], props[1]));
        // The field's error attribute shows up as the tool tip.
        assertEquals("not in the dump", props[2].getToolTip());
        assertArrayEquals(new String[] {"sem0", "sem1"}, props[3].getItems());
        // The key is the module's full name plus the view name, so a property made later under
        // that key sees this width.
        props[0].setWidth(60);
        assertEquals(60, NodeFactory.createProperty("ti.sysbios.knl.Task.Basic", "priority", "", "").getWidth());
        // task0's nested instance is a child row, and its first property holds 1024.
        Node[] stack = basic.getChildNodes(tasks[0]);
        assertEquals("1024", basic.getPropertyValue(stack[0], basic.getNodeProperties(stack[0])[0]));

        IPropertySupport again = c.getTabInterface(modules[1], tabs[0]);
        assertNotSame(basic, again);
        // A second source for the same tab reads again and builds new node objects.
        assertNotSame(tasks[0], read(again)[0]);

        try {
            // The Raw view carries an error in the dump, so the reply is an error and its text
            // becomes the exception's message.
            read(c.getTabInterface(modules[1], tabs[1]));
            fail("the Raw view has an error");
        } catch (ReadingErrorException e) {
            assertEquals("memory not readable", e.getMessage());
        }
    }//readsTheTreeAndEachTab

    @Test(timeout = 30000)
    public void aDumpThatCannotBeReadIsAnError() throws Exception {
        try {
            // The tool cannot read this dump, so even the lm command gets an error reply.
            read(start("no_such_dump.xml"));
            fail("there is no dump");
        } catch (ReadingErrorException e) {
            // Only the start of the message is fixed; the rest depends on the parser's message.
            assertEquals(0, e.getMessage().indexOf("cannot read dump"));
        }
    }//aDumpThatCannotBeReadIsAnError
}//class ROVControllerTest
