/*
 * A grid view row plus what the controller builds for it: its dotted full name, its child rows, a
 * module's tabs and an instance's properties. The getters and setters hand the stored arrays
 * straight through, with no copying and no checks, so callers share them.
 */
package com.ti.dvt.server4;

import com.ti.dvt.gridview.api.Node;
import com.ti.dvt.gridview.api.Tab;

/**
 * A node of the controller's tree (a package or a module) or of a tab (an instance), with what
 * the controller keeps on it.
 */
public class ContentNode extends Node {

    /**
     * Dotted name such as ti.sysbios.knl.Task; the controller files each node under its parent by
     * this name.
     */
    String fullName;
    /**
     * Stays null until set; in the controller, createTree sets it on packages and createNodes on
     * instances.
     */
    ContentNode[] children;
    Tab[] tabs;
    ContentProperty[] properties;

    public String getFullName() {
        return fullName;
    }//getFullName

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }//setFullName

    public ContentNode[] getChildren() {
        return children;
    }//getChildren

    public void setChildren(ContentNode[] children) {
        this.children = children;
    }//setChildren

    /** @return the module's tabs, or null for any other node */
    public Tab[] getTabs() {
        return tabs;
    }//getTabs

    public void setTabs(Tab[] tabs) {
        this.tabs = tabs;
    }//setTabs

    public ContentProperty[] getProperties() {
        return properties;
    }//getProperties

    public void setProperties(ContentProperty[] properties) {
        this.properties = properties;
    }//setProperties
}//class ContentNode
