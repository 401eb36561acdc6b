/*
 * Callback given an item index; SelectNotifier passes the wheel's current item.
 */
package com.ellavia.sloth.app.widget;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
