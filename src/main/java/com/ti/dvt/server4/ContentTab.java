/*
 * A Tab that also stores the view's type attribute, which this class only keeps.
 */
package com.ti.dvt.server4;

import com.ti.dvt.gridview.api.Tab;

/** A tab of a module: one of its views. */
public class ContentTab extends Tab {

    String viewType;

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }//setViewType
}//class ContentTab
