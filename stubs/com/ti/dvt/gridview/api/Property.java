/*
 * Stand-in for the grid view API's Property, which cannot be had here: a plain holder of the
 * members that this project calls.
 */
package com.ti.dvt.gridview.api;

import org.eclipse.swt.graphics.RGB;

/** One column of a grid view row. */
public class Property {

    String displayName;
    String propertyName;
    int width;
    int alignment;
    Class<?> type;
    Class<?> editorType;
    RGB backgroundColor;
    String toolTip;
    String[] items;

    public String getDisplayName() {
        return displayName;
    }//getDisplayName

    public void setDisplayName(String name) {
        displayName = name;
    }//setDisplayName

    public void setPropertyName(String name) {
        propertyName = name;
    }//setPropertyName

    public int getWidth() {
        return width;
    }//getWidth

    public void setWidth(int w) {
        width = w;
    }//setWidth

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }//setAlignment

    public void setType(Class<?> type) {
        this.type = type;
    }//setType

    public void setEditorType(Class<?> type) {
        editorType = type;
    }//setEditorType

    public RGB getBackgroundColor() {
        return backgroundColor;
    }//getBackgroundColor

    public void setBackgroundColor(RGB color) {
        backgroundColor = color;
    }//setBackgroundColor

    public String getToolTip() {
        return toolTip;
    }//getToolTip

    public void setToolTip(String tip) {
        toolTip = tip;
    }//setToolTip

    public String[] getItems() {
        return items;
    }//getItems

    public void setItems(String[] items) {
        this.items = items;
    }//setItems
}//class Property
