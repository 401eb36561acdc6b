/*
 * Callback that adds the buttons to each newly built row's menu.
 */
package com.ellavia.s4s.view.SwipeMenuListView;

/**
 * Fills the swipe menu of a list row; called once for each row view made.
 */
public interface MenuCreator {
    void create(SwipeMenu menu);
}
