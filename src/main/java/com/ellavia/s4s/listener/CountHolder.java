/*
 * Mutable holder with one public int field, count, starting at zero.
 */
package com.ellavia.s4s.listener;

public class CountHolder{
    public int count;
}
