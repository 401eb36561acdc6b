/*
 * Mutable holder of a text string and a Boolean enabled flag that defaults to false.
 */
package com.ellavia.s4s.listener;

public class ItemState {
    public Boolean enabled = false;
    public String text;
}
