/*
 * Turns the one-line XML replies of the xdc.rov.server tool into grid view rows. The top-level
 * source, made by the public constructor, starts the tool and asks for lm. Each source made by
 * getTabInterface shares that tool process and the listeners, and asks for one module view with an
 * m command. The first call to getParentNodes starts run on a daemon thread. run exchanges the
 * command and reply under the shared server's lock, then builds either the package tree or the
 * instance rows and fires an event, after which callers ask again.
 */
package com.ti.dvt.server4;

import com.ti.dvt.gridview.api.IPropertySupport;
import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Property;
import com.ti.dvt.gridview.api.Tab;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import xdc.tools.Server;

/**
 * Reads the modules of a target through the xdc.rov.server tool and gives them as a tree of
 * packages and modules; {@link #getTabInterface} gives the nodes of one module's view.
 * <p>
 * Each source sends its command once, on a background thread, when its {@link #getParentNodes}
 * is first called, and tells the listeners when the reply is in place.
 */
public class ROVController implements IPropertySupport, Runnable {

    /**
     * Shared by the top-level source and every tab source made from it; run locks on it for each
     * write and read pair.
     */
    Server server;
    /**
     * Shared with tab sources, so a listener added to the top-level source hears every tab
     * source's reply too.
     */
    PropertyChangeSupport listeners;
    /** the command that this source sends */
    String command;
    /** width key of a view's properties, or null for the tree of modules */
    String key;
    /**
     * Set under the method's lock and never reset, so each source starts its reader thread, and
     * reads the target, once only.
     */
    boolean sent = false;
    /**
     * Written by the reader thread and read by getParentNodes on the caller's thread; volatile so
     * the caller sees the value once the event has come.
     */
    volatile Node[] roots;
    /**
     * When set, roots stays null; getParentNodes checks this before roots.
     */
    volatile String error;

    /**
     * @param args the xdc.rov.server tool's args, or null for the system properties
     *             xdc.rov.executable and xdc.rov.dump
     */
    public ROVController(String[] args) {
        // With no args, the tool gets the executable and dump named by the system properties, in
        // that order.
        if (args == null) {
            args = new String[] {System.getProperty("xdc.rov.executable"), System.getProperty("xdc.rov.dump")};
        }//if
        // The tool process starts here, before any listener is added; the lm command itself goes
        // out only on the first getParentNodes.
        server = new Server("xdc.rov.server", args);
        server.start();
        listeners = new PropertyChangeSupport(this);
        // Key stays null, which makes run build the package tree rather than instance rows.
        command = "lm";
        // Only sources made by this constructor are registered; tab sources are not.
        ControllerMap.addController(this);
    }//ROVController

    /** A source of one view of a module, on the server of <code>owner</code>. */
    ROVController(ROVController owner, String module, String view) {
        // No new process: the tab source talks to the owner's tool and fires on the owner's
        // listeners.
        server = owner.server;
        listeners = owner.listeners;
        // For module ti.sysbios.knl.Task and view Basic, the command is "m ti.sysbios.knl.Task
        // Basic".
        command = "m " + module + " " + view;
        // The key becomes "ti.sysbios.knl.Task.Basic"; the view's properties are made with it, so
        // they share column widths.
        key = module + "." + view;
    }//ROVController

    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Adding to either a tab source or its owner adds to the same shared support.
        listeners.addPropertyChangeListener(l);
    }//addPropertyChangeListener

    /**
     * The first call sends the command and throws DataNotAvailableException, as does every call
     * until the reply is in place.
     */
    public synchronized Node[] getParentNodes() throws DataNotAvailableException, ReadingErrorException {
        // The thread is named after the command. This first call always throws, whatever the
        // state, and every later call takes one of three outcomes below.
        if (!sent) {
            sent = true;
            Thread t = new Thread(this, command);
            t.setDaemon(true);
            t.start();
            throw new DataNotAvailableException();
        }//if
        // An error reply is reported on every later call, not just the first.
        if (error != null) {
            throw new ReadingErrorException(error);
        }//if
        // Still null while the reply is outstanding; callers wait for the listener event and then
        // ask again.
        if (roots == null) {
            throw new DataNotAvailableException();
        }//if
        return roots;
    }//getParentNodes

    /** Sends the command, stores the reply and tells the listeners. */
    public void run() {
        String reply;
        // All sources of one tool run on their own threads. Holding the server lock keeps one
        // source's command from being answered with another's reply.
        synchronized (server) {
            ControllerMap.timestamp("command: " + command);
            server.write(command);
            // If the tool has ended, read gives null. The StringReader then throws, and the catch
            // below turns that into an error.
            reply = server.read();
            ControllerMap.timestamp("reply: " + reply);
        }//synchronized
        try {
            Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new StringReader(reply))).getDocumentElement();
            // An error root means the tool could not answer; its text becomes the
            // ReadingErrorException message.
            if (e.getTagName().equals("error")) {
                error = e.getTextContent();
            } else {
                // The tree source builds packages and modules; a tab source builds the instance
                // rows of its view.
                roots = key == null ? createTree(e) : createNodes(e);
            }//else
        } catch (Exception e) {
            // Malformed XML, a null reply and any exception while building nodes all end up here,
            // so getParentNodes reports them instead of waiting forever.
            error = "no reply to " + command + ": " + e;
        }//catch
        // Fired after success and after error alike, so waiting callers always wake. The property
        // name is the command and the new value is the raw reply, which may be null.
        listeners.firePropertyChange(new PropertyChangeEvent(this, command, null, reply));
    }//run

    /** @return the packages and modules of an <code>lm</code> reply, each level sorted */
    ContentNode[] createTree(Element modules) {
        // Maps a parent's full name to the nodes filed under it. The "" entry is created first, so
        // a reply with no modules still gives an empty top level instead of failing on a missing
        // list.
        Map<String, List<ContentNode>> children = new HashMap<String, List<ContentNode>>();
        children.put("", new ArrayList<ContentNode>());
        // Sorted set of every package name derived from the modules; duplicates from modules that
        // share a package collapse.
        TreeSet<String> packages = new TreeSet<String>();
        for (Element m : elements(modules, "module")) {
            String name = m.getAttribute("name");
            List<Element> views = elements(m, "view");
            Tab[] tabs = new Tab[views.size()];
            for (int k = 0; k < tabs.length; k++) {
                tabs[k] = NodeFactory.createTab(views.get(k).getAttribute("name"), views.get(k).getAttribute("type"));
            }//for
            // The display name is the last dotted segment, so a name with no dot is used whole and
            // filed at the top level.
            ContentNode module = NodeFactory.createModule(name.substring(name.lastIndexOf('.') + 1), name);
            module.setTabs(tabs);
            add(children, module);
            // Collects each prefix that ends before a dot: for ti.sysbios.knl.Task these are ti,
            // ti.sysbios and ti.sysbios.knl. The loop also stops at a dot found at index 0.
            for (int dot = name.indexOf('.'); dot > 0; dot = name.indexOf('.', dot + 1)) {
                packages.add(name.substring(0, dot));
            }//for
        }//for
        List<ContentNode> created = new ArrayList<ContentNode>();
        for (String name : packages) {
            // ceiling gives the smallest package at or after name plus a dot; it starts with that
            // text only when name has a subpackage. With ti, ti.sysbios, ti.sysbios.ipc and
            // ti.sysbios.knl, ti.sysbios finds ti.sysbios.ipc and gets true, while ti.sysbios.knl
            // finds nothing and gets false.
            String next = packages.ceiling(name + ".");
            // The flag picks the look: the tests expect the folder color when it is true and the
            // unit color when it is false.
            ContentNode p = NodeFactory.createPackage(name.substring(name.lastIndexOf('.') + 1), name,
                next != null && next.startsWith(name + "."));
            // Packages are filed under their own parents, the same way modules are.
            add(children, p);
            created.add(p);
        }//for
        // Children are attached only after every module and package is filed, because a package's
        // list grows as later names arrive. Every package has at least the module or subpackage it
        // was derived from, so the lookup is never null.
        for (ContentNode p : created) {
            p.setChildren(sorted(children.get(p.getFullName())));
        }//for
        // Top-level entries, sorted the same way as each package's children.
        return sorted(children.get(""));
    }//createTree

    /** Files <code>n</code> under its parent's full name, "" for the top level. */
    static void add(Map<String, List<ContentNode>> children, ContentNode n) {
        String name = n.getFullName();
        // The parent is the text before the last dot, or "" when there is none, because max turns
        // -1 into 0. So ti.sysbios.knl.Task goes under ti.sysbios.knl, and ti goes under "".
        String parent = name.substring(0, Math.max(name.lastIndexOf('.'), 0));
        // A parent's list is created the first time something is filed under it.
        if (!children.containsKey(parent)) {
            children.put(parent, new ArrayList<ContentNode>());
        }//if
        children.get(parent).add(n);
    }//add

    /**
     * The order is whatever NodeFactory.sortNodes gives.
     */
    static ContentNode[] sorted(List<ContentNode> l) {
        return NodeFactory.sortNodes(l.toArray(new ContentNode[l.size()]));
    }//sorted

    /** @return a node for each instance directly under <code>parent</code>, with its fields */
    ContentNode[] createNodes(Element parent) {
        // Only direct instance children are taken; nested instances are reached by the recursive
        // call below.
        List<Element> instances = elements(parent, "instance");
        ContentNode[] nodes = new ContentNode[instances.size()];
        for (int k = 0; k < nodes.length; k++) {
            Element i = instances.get(k);
            nodes[k] = NodeFactory.createNode(i.getAttribute("name"));
            List<Element> fields = elements(i, "field");
            ContentProperty[] props = new ContentProperty[fields.size()];
            for (int f = 0; f < props.length; f++) {
                Element field = fields.get(f);
                List<Element> items = elements(field, "item");
                // A field with no item elements is a plain value. getAttribute gives "" for an
                // absent attribute, so a field with no error passes "".
                if (items.isEmpty()) {
                    // The key passed here is what lets properties of the same view share widths.
                    props[f] = NodeFactory.createProperty(key, field.getAttribute("name"),
                        field.getAttribute("value"), field.getAttribute("error"));
                } else {
                    // Items become drop-down values, in reply order, taken from their text
                    // content.
                    String[] values = new String[items.size()];
                    for (int v = 0; v < values.length; v++) {
                        values[v] = items.get(v).getTextContent();
                    }//for
                    props[f] = NodeFactory.createDropDown(key, field.getAttribute("name"), values,
                        field.getAttribute("error"));
                }//else
            }//for
            nodes[k].setProperties(props);
            // Nested instance elements become child rows, to any depth; an instance with none gets
            // an empty array, not null.
            nodes[k].setChildren(createNodes(i));
        }//for
        return nodes;
    }//createNodes

    /** @return the elements directly under <code>parent</code> with that tag */
    static List<Element> elements(Element parent, String tag) {
        List<Element> l = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        // Looks only at direct children, unlike getElementsByTagName, so a nested element with the
        // same tag is never taken at the wrong level.
        for (int k = 0; k < nodes.getLength(); k++) {
            if (nodes.item(k) instanceof Element && ((Element) nodes.item(k)).getTagName().equals(tag)) {
                l.add((Element) nodes.item(k));
            }//if
        }//for
        return l;
    }//elements

    /**
     * The cast means only nodes built by this class may be passed.
     */
    public Node[] getChildNodes(Node node) {
        return ((ContentNode) node).getChildren();
    }//getChildNodes

    /** @return the module's tabs, or null for a package */
    public Tab[] getNodeTabs(Node node) {
        // Packages never get tabs set in createTree, which is why this gives null for them.
        return ((ContentNode) node).getTabs();
    }//getNodeTabs

    /** @return a new source of that tab's nodes, which reads the target again */
    public IPropertySupport getTabInterface(Node node, Tab tab) {
        // Each call gives a source that has not sent yet, so its first getParentNodes asks the
        // tool again and builds new rows. The tab's display name is used as the view name.
        return new ROVController(this, ((ContentNode) node).getFullName(), tab.getDisplayName());
    }//getTabInterface

    public Property[] getNodeProperties(Node node) {
        return ((ContentNode) node).getProperties();
    }//getNodeProperties

    public Object getPropertyValue(Node node, Property property) {
        // The value comes from the property alone, not from the node.
        return ((ContentProperty) property).getValue();
    }//getPropertyValue

}//class ROVController
