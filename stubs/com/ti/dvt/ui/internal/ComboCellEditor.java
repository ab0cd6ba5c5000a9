/*
 * Stand-in for the grid view's drop-down cell editor, which cannot be had here: this project only
 * names its class.
 */
package com.ti.dvt.ui.internal;

/** The editor of a property whose value is chosen from a list. */
public class ComboCellEditor {
}//class ComboCellEditor
