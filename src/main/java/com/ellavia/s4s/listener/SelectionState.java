/*
 * Mutable holder with one public boolean field, checked, which starts false.
 */
package com.ellavia.s4s.listener;

public class SelectionState {
    public boolean checked;
}
