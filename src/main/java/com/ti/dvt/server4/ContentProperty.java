/*
 * A Property with a string value whose width lives in a static map keyed by key. Properties with
 * equal keys therefore share one width.
 */
package com.ti.dvt.server4;

import com.ti.dvt.gridview.api.Property;

import java.util.HashMap;

public class ContentProperty extends Property {

    String value;
    String key;
    public static HashMap<String,Integer> columnWidths = new HashMap<String,Integer>();

    public ContentProperty(String key) {
        this.key = key;
    }//ContentProperty

    public void setPropertyName(String name) {
        // Appends on every call: key "a" becomes "a.b", and a second call gives "a.b.b".
        key = key + "." + name;
        super.setPropertyName(name);
    }//setPropertyName

    public String getValue() {
        return value;
    }//getValue

    public void setValue(String value) {
        this.value = value;
    }//setValue

    public void setWidth(int w) {
        columnWidths.put(key, w);
        super.setWidth(w);
    }//setWidth

    /**
     * Falls back to the superclass width when no width is stored under key.
     */
    public int getWidth() {
        Integer i = columnWidths.get(key);
        if (i == null) {
            return super.getWidth();
        }

        return i;
    }//getWidth
}//class ContentProperty
