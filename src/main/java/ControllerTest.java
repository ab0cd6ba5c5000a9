/*
 * Lists the node tree of an ROVController and then prints the property tables of every node that
 * has tabs, twice over. Nodes are printed depth-first, each followed by its tab names, and those
 * with tabs are collected into the static modules vector. Each pass walks modules, and for every
 * tab fetches an IPropertySupport and recursively prints its nodes, properties and values. The
 * dataReady flag is shared with the listener. Each getParentNodes call blocks until propertyChange
 * has set it, then clears it.
 */
import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.Tab;
import com.ti.dvt.server4.ROVController;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

public class ControllerTest implements PropertyChangeListener {

    /**
     * Filled only by displayTree and read by both passes in main, so it must be created before
     * displayTree runs.
     */
    static Vector<Node> modules; //node pointing to each module  
    ROVController controller;
    /**
     * Set by propertyChange and cleared by getParentNodes after each wait, so each wait consumes
     * one event.
     */
    boolean dataReady = false;

    public static void main(String[] args) {
        String xdcPathEnv = System.getenv("XDCPATH");
        System.out.println(xdcPathEnv);

        ControllerTest test = new ControllerTest();

        test.controller = new ROVController(null);
        modules = new Vector<Node>();
        // The listener must be registered before getParentNodes is first called, or its wait loop
        // never sees dataReady set.
        test.controller.addPropertyChangeListener(test);
        test.displayTree(getParentNodes(test, test.controller), "");

        System.out.println(""); 
        //first pass
        System.out.println("First Pass...");
        for (int m=0; m < modules.size(); m++) {
            test.displayModule(modules.get(m));
        }//for

        //second pass
        System.out.println("\n\n\n\nSecond Pass...");
        // Repeats the same modules. Every tab again needs a fresh property change event before its
        // data is read.
        for (int m=0; m < modules.size(); m++) {
            test.displayModule(modules.get(m));
        }//for
    }

/**
 * Indent grows by two spaces per level. A node "ti" with tabs "Basic" and "Raw" prints as "ti
 * Basic Raw". An exception from a node's children is printed, that subtree is skipped, and the
 * loop moves on to the next sibling.
 */
public void displayTree(Node[] n, String indent) {
    Tab[] tabs;
    for (int k=0; k < n.length; k++) {
        String tName = "";
        tabs = controller.getNodeTabs(n[k]);
        if (tabs != null) {
            modules.add(n[k]);
            for (int t2=0; t2 < tabs.length; t2++) {
                tName += " " + tabs[t2].getDisplayName();
            }//for
        }
        System.out.println(indent + n[k].getDisplayName() + tName);
        try {
            Node[] c = controller.getChildNodes(n[k]);
            displayTree(c, indent + "  ");
        }//try
        catch (Exception e) {
            e.printStackTrace();
        }
    }//for
}//displayTree

    /**
     * Assumes getNodeTabs returns an array, which held when displayTree collected the node.
     */
    public void displayModule(Node n) {
        Tab[] tabs;
        Tab t;
        System.out.println("======== " + n.getDisplayName() + " ========");
        tabs = controller.getNodeTabs(n);
        for (int k=0; k < tabs.length; k++) {
            t = tabs[k];
            displayTab(n,t);
        }//for
    }//displayModule
    
    public void displayTab(Node n, Tab t) {
        System.out.println("  " + t.getDisplayName());
        IPropertySupport source = controller.getTabInterface(n, t);
        // Blocks until a property change event arrives. A null result is reported as unavailable
        // data.
        Node[] pn = getParentNodes(this, source);
        if (pn == null) {
            System.out.println("    Data Not Available");
        } else {
            displayNodeProperties(source, pn, "    ");
        }//else
    }//displayTab

    /**
     * Property lines are indented two spaces past their node line, and child nodes two spaces past
     * that. A failure reading properties or a value returns from this level only, skipping the
     * remaining sibling nodes.
     */
    public static void displayNodeProperties(IPropertySupport source, Node[] nodes, String indent) {
        Property[] props = null;
        Node[] childNodes = null;
        for (int n=0; n < nodes.length; n++) {
            System.out.println(indent + "Node: " + nodes[n].getDisplayName());
            try {
                props = source.getNodeProperties(nodes[n]);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }//catch

            Object value; 
            for (int k=0; k < props.length; k++) {
                String valueText = "";
                try {
                    value = source.getPropertyValue(nodes[n], props[k]);
                    // A null value stays blank.
                    if (value != null)
                        valueText = value.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }//catch
                
                System.out.println("  " + indent + props[k].getDisplayName() + "    " + valueText);
            }//for

            // Cleared so that a failed lookup does not recurse into the previous node's children.
            childNodes = null;
            try {
                childNodes = source.getChildNodes(nodes[n]);
            } catch(Exception e) {e.printStackTrace();}
            if (childNodes != null)
                displayNodeProperties(source, childNodes, indent + "  ");
        }//for
    }//displayNodeProperties

    /**
     * If the second fetch throws, the result of the first fetch is returned instead, which may be
     * null.
     */
    public static Node[] getParentNodes(ControllerTest test, IPropertySupport src) {
        Node[] pn = null;
        try {
            pn = src.getParentNodes(); //try to retrieve the parent nodes
        }//try
        catch (IPropertySupport.DataNotAvailableException e) {
        }
        catch (IPropertySupport.ReadingErrorException e) {
            e.printStackTrace();
        }//catch

    //wait for the property change event to be received
    while (test.dataReady == false) {
        try {
            Thread.sleep(500);
        } catch(Exception e) {e.printStackTrace();}
    }//while
    
    // Cleared before the second fetch so that the next call waits for a new event.
    test.dataReady = false;
    try {
        pn = src.getParentNodes(); //try to retrieve the parent nodes again
    }
    catch (IPropertySupport.DataNotAvailableException e) {
        System.out.println("Error! Data should be ready now!");
        e.printStackTrace();
    }
    catch (IPropertySupport.ReadingErrorException e) {
        e.printStackTrace();
    }//catch

    return pn;
    }//getParentNodes


    /**
     * Any event, whatever its property name or value, marks data as ready.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        dataReady = true;
    }//propertyChange

}//class ControllerTest
