/*
 * An ordered holder of menu items; getMenuItems returns the live list, and the row lays out its
 * buttons in that order.
 */
package com.ellavia.s4s.view.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons behind one list row, left to right.
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
