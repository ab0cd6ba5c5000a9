/*
 * Stand-in for the XDC ROV server, which reads a target's memory and cannot be had here. It
 * decodes nothing: it answers from a dump file that already holds every module's views as XML.
 */
package xdc.rov.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads commands from standard input, a line each, and answers each with one line of XML:
 * <code>lm</code> lists the modules and their views, <code>m MODULE VIEW</code> gives that view.
 * Anything it cannot answer gives <code>&lt;error&gt;text&lt;/error&gt;</code>.
 */
public class Main {

    Document dump;
    String dumpError;
    Document reply;

    /** @param args ... executable dump: only the last one, the dump file, is read */
    public static void main(String[] args) throws Exception {
        Main m = new Main();
        m.reply = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        try {
            m.dump = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(args[args.length - 1]));
        } catch (Exception e) {
            m.dumpError = "cannot read dump: " + e.getMessage();
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            System.out.println(m.serialize(m.answer(line.trim().split(" ", 3))));
        }//while
    }//main

    Element answer(String[] cmd) {
        if (dumpError != null) {
            return error(dumpError);
        }
        if (cmd[0].equals("lm")) {
            Element modules = reply.createElement("modules");
            NodeList ms = dump.getElementsByTagName("module");
            for (int k = 0; k < ms.getLength(); k++) {
                Element m = copy((Element) ms.item(k));
                modules.appendChild(m);
                NodeList vs = ((Element) ms.item(k)).getElementsByTagName("view");
                for (int v = 0; v < vs.getLength(); v++) {
                    m.appendChild(copy((Element) vs.item(v)));
                }//for
            }//for
            return modules;
        }//if
        if (cmd[0].equals("m") && cmd.length == 3) {
            Element view = find(find(dump.getDocumentElement(), "module", cmd[1]), "view", cmd[2]);
            if (view == null) {
                return error("no view " + cmd[2] + " of module " + cmd[1] + " in the dump");
            }
            if (view.hasAttribute("error")) {
                return error(view.getAttribute("error"));
            }
            return (Element) reply.importNode(view, true);
        }//if
        return error("unknown command: " + cmd[0]);
    }//answer

    /** @return the element under <code>parent</code> with that tag and name, or null */
    static Element find(Element parent, String tag, String name) {
        NodeList l = parent == null ? null : parent.getElementsByTagName(tag);
        for (int k = 0; l != null && k < l.getLength(); k++) {
            if (((Element) l.item(k)).getAttribute("name").equals(name)) {
                return (Element) l.item(k);
            }
        }//for
        return null;
    }//find

    /** @return a new element with the tag, the name and any type of <code>e</code>, nothing under it */
    Element copy(Element e) {
        Element c = reply.createElement(e.getTagName());
        c.setAttribute("name", e.getAttribute("name"));
        if (e.hasAttribute("type")) {
            c.setAttribute("type", e.getAttribute("type"));
        }
        return c;
    }//copy

    Element error(String text) {
        Element e = reply.createElement("error");
        e.setTextContent(text);
        return e;
    }//error

    /** @return the element as XML on one line */
    static String serialize(Element e) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(e), new StreamResult(w));
        return w.toString().replaceAll(">\\s+<", "><");
    }//serialize
}//class Main
