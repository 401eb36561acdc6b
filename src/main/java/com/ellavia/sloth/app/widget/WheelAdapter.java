/*
 * Contract for a picker wheel's items: count, lookup by index, and reverse lookup.
 */
package com.ellavia.sloth.app.widget;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
