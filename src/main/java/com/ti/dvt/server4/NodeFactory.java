package com.ti.dvt.server4;

import com.ti.dvt.ui.internal.ComboCellEditor;

import java.util.Arrays;
import java.util.Comparator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

/**
 * Builds content nodes, tabs and properties with shared icons and colors.
 */
public class NodeFactory {

    /**
     * The images are created once, when the class loads, and are shared by every node built here.
     */
    private static Image pkgIcon = Activator.getImageDescriptor("icons/views/package.gif").createImage();
    private static Image pkgsIcon = Activator.getImageDescriptor("icons/views/packages.gif").createImage();
    private static Image modIcon = Activator.getImageDescriptor("icons/views/mod-blue.gif").createImage();

    public static RGB folderColor = new RGB(128,64,0); //Brown
    public static RGB unitColor = new RGB(0,127,102); //Teal
    public static RGB red = new RGB(255,0,0);
  
    public static ContentNode createModule(String name, String fullName) {
        ContentNode retval = new ContentNode();
        retval.setDisplayName(name);
        retval.setFullName(fullName);
        retval.setIcon(modIcon);
        retval.setNIcon(modIcon);
        retval.setForegroundColor(unitColor);
        retval.setChildren(new ContentNode[0]); //module nodes start with no children
        return retval;
    }//createModule

  public static ContentTab createTab(String name, String type) {
    ContentTab retval = new ContentTab();
    retval.setDisplayName(name);
    retval.setViewType(type);
    return retval;
  }//createTab

    /**
     * With children, the node gets the multi-package icon and the folder color. Otherwise it gets
     * the single-package icon and the same unit color as modules.
     */
    public static ContentNode createPackage(String name, String fullName, boolean hasChildren) {
        ContentNode retval = new ContentNode();
        retval.setDisplayName(name);
        retval.setFullName(fullName);
        if (hasChildren == true) {
            retval.setIcon(pkgsIcon);
            retval.setNIcon(pkgsIcon);
            retval.setForegroundColor(folderColor);
        }
        else {
            retval.setIcon(pkgIcon);
            retval.setNIcon(pkgIcon);
            retval.setForegroundColor(unitColor);
        }

        return retval;
    }//createPackage

    //method for creating a plain node with the given display and property name
    public static ContentNode createNode(String name) {
        ContentNode retval = new ContentNode();
        retval.setDisplayName(name);
        retval.setPropertyName(name);
        return retval;
    }//createNode

    public static ContentProperty createProperty(String name, String dName, String value, String tt) {
    // Strips newline characters: "a\nb" becomes "ab". A null value throws here.
    value = value.replaceAll("\\n","");

        // name becomes the width key, and the setPropertyName call below appends dName, so
        // createProperty("x", "Count", ...) stores its width under "x.Count".
        ContentProperty p = new ContentProperty(name);
        p.setDisplayName(dName);
        p.setPropertyName(dName);
        p.setAlignment(SWT.LEFT);
        p.setType(String.class);
        p.setValue(value); //sets value 
        // A non-empty tooltip also colors the cell red. tt must not be null.
        if (!tt.equals("")) {
            p.setBackgroundColor(red);
            p.setToolTip(tt);
        }//if
        return p;
    }//createProperty

    //method for generating property with drop down for editing
    //@param items gives all legal values for property
    public static ContentProperty createDropDown(String name, String dName, String [] items, String tt) {
        // Starts from an empty value, which is replaced below according to the item count.
        ContentProperty p = createProperty(name, dName, "", tt);
        p.setEditorType(ComboCellEditor.class);

        // No items shows blank, a single item shows that item, and several items show "..." until
        // one is chosen.
        if (items.length == 0) {
            p.setValue(""); //set value to nothing
        }//if
        else if (items.length == 1) {
            p.setValue(items[0]); //set value to first item in items array
        }//else
        else {
            p.setValue("..."); 
        }//else

        p.setItems(items); //sets drop down values for property field
        return p;
    }//createDropDown

    public static ContentProperty[] sortProperties(ContentProperty[] p) {
        // The comparators are inner (non-static) classes, so an enclosing instance is needed to
        // create them.
        NodeFactory f = new NodeFactory();
        // Sorts the given array in place and returns that same array. Arrays.sort on objects is
        // stable, so names that are equal when case is ignored keep their input order.
        Arrays.sort(p,f.new PropertyCompare());
        return p;
    }//sortProperties

    public static ContentNode[] sortNodes(ContentNode[] n) {
        NodeFactory f = new NodeFactory();
        Arrays.sort(n,f.new NodeCompare());
        return n;
    }//sortNodes

    /** NodeCompare is an inner class to assist sorting nodes */
    public class NodeCompare implements Comparator<ContentNode> {
        /** 
         * Compares two nodes by display name, ignoring case.
         * 
         * @param n1 first node to be compared.
         * @param n2 second node to be compared.
         * @return a negative value if n1 should come first, a positive value
         *         if n2 should come first, 0 if they are equal.
         */
        public int compare(ContentNode n1, ContentNode n2) {
            String name1 = n1.getDisplayName();
            String name2 = n2.getDisplayName();

            // A null display name on either node throws here.
            return name1.compareToIgnoreCase(name2);
        }//compare
    }//class NodeCompare

    /** PropertyCompare is an inner class to assist sorting properties */
    public class PropertyCompare implements Comparator<ContentProperty> {
        /** 
         * Compares two properties by display name, ignoring case.
         * 
         * @param p1 first property to be compared.
         * @param p2 second property to be compared.
         * @return a negative value if p1 should come first, a positive value
         *         if p2 should come first, 0 if they are equal.
         */
        public int compare(ContentProperty p1, ContentProperty p2) {
            String name1 = p1.getDisplayName();
            String name2 = p2.getDisplayName();

            return name1.compareToIgnoreCase(name2);
        }//compare
    }//class PropertyCompare

}//class NodeFactory
