/*
 * Stand-in for the grid view API's Tab, which cannot be had here: a plain holder of the members
 * that this project calls.
 */
package com.ti.dvt.gridview.api;

/** One view of a node, shown as a tab. */
public class Tab {

    String displayName;

    public String getDisplayName() {
        return displayName;
    }//getDisplayName

    public void setDisplayName(String name) {
        displayName = name;
    }//setDisplayName
}//class Tab
