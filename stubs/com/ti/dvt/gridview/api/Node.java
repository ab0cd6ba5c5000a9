/*
 * Stand-in for the grid view API's Node, which cannot be had here: a plain holder of the
 * members that this project calls.
 */
package com.ti.dvt.gridview.api;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;

/** One row of a grid view. */
public class Node {

    String displayName;
    String propertyName;
    Image icon;
    Image nIcon;
    RGB foregroundColor;

    public String getDisplayName() {
        return displayName;
    }//getDisplayName

    public void setDisplayName(String name) {
        displayName = name;
    }//setDisplayName

    public void setPropertyName(String name) {
        propertyName = name;
    }//setPropertyName

    public Image getIcon() {
        return icon;
    }//getIcon

    public void setIcon(Image icon) {
        this.icon = icon;
    }//setIcon

    public void setNIcon(Image icon) {
        nIcon = icon;
    }//setNIcon

    public RGB getForegroundColor() {
        return foregroundColor;
    }//getForegroundColor

    public void setForegroundColor(RGB color) {
        foregroundColor = color;
    }//setForegroundColor
}//class Node
