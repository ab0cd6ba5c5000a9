/*
 * Checks NodeFactory's objects through their getters. Properties made with the same key share one
 * width, even a property made after the width was set. An error text turns the cell red and
 * becomes its tool tip, and line breaks are dropped from values. Drop-downs show "" for no items,
 * the item itself for one, and "..." for more. Packages with and without subpackages differ in
 * color and icon. The last test fixes the sort orders of nodes and properties.
 */
package com.ti.dvt.server4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;

/** NodeFactory's nodes and properties, and ContentProperty's widths shared by key. */
public class NodeFactoryTest {

    @Test
    public void propertiesShareWidthsByKeyAndShowTheirErrors() {
        // The value "1\n2" must come back as "12".
        ContentProperty p = NodeFactory.createProperty("m.View", "count", "1\n2", "");
        p.setWidth(70);
        // q is made after p's width was set, yet it reports 70 because it shares the key "m.View";
        // a property under another key starts at 0.
        ContentProperty q = NodeFactory.createProperty("m.View", "count", "3", "no memory");
        assertEquals(70, q.getWidth());
        assertEquals(0, NodeFactory.createProperty("m.Other", "count", "3", "").getWidth());
        assertEquals("12", p.getValue());
        // An empty error leaves the background null.
        assertNull(p.getBackgroundColor());
        assertEquals(NodeFactory.red, q.getBackgroundColor());
        assertEquals("no memory", q.getToolTip());
    }//propertiesShareWidthsByKeyAndShowTheirErrors

    @Test
    public void dropDownsShowTheirItems() {
        assertEquals("", NodeFactory.createDropDown("k", "d", new String[0], "").getValue());
        assertEquals("a", NodeFactory.createDropDown("k", "d", new String[] {"a"}, "").getValue());
        String[] items = {"a", "b"};
        ContentProperty p = NodeFactory.createDropDown("k", "d", items, "");
        assertEquals("...", p.getValue());
        assertArrayEquals(items, p.getItems());
    }//dropDownsShowTheirItems

    @Test
    public void packagesModulesAndSorting() {
        // The true flag gives the folder color and a different icon from the false flag's unit
        // color.
        ContentNode pkgs = NodeFactory.createPackage("ti", "ti", true);
        ContentNode pkg = NodeFactory.createPackage("knl", "ti.knl", false);
        ContentNode mod = NodeFactory.createModule("Task", "ti.knl.Task");
        assertEquals(NodeFactory.folderColor, pkgs.getForegroundColor());
        assertEquals(NodeFactory.unitColor, pkg.getForegroundColor());
        assertNotSame(pkgs.getIcon(), pkg.getIcon());
        // A new module has an empty child array, not null.
        assertEquals(0, mod.getChildren().length);
        ContentNode a = NodeFactory.createNode("b");
        // The node named b comes before knl and Task; a case-sensitive name order would put Task
        // first.
        ContentNode[] sorted = NodeFactory.sortNodes(new ContentNode[] {mod, a, pkg});
        assertArrayEquals(new ContentNode[] {a, pkg, mod}, sorted);
        ContentProperty x = NodeFactory.createProperty("k", "x", "", "");
        ContentProperty y = NodeFactory.createProperty("k", "Y", "", "");
        // Y after x shows the property order ignores case, since a case-sensitive order would put
        // Y first.
        assertArrayEquals(new ContentProperty[] {x, y}, NodeFactory.sortProperties(new ContentProperty[] {y, x}));
    }//packagesModulesAndSorting
}//class NodeFactoryTest
