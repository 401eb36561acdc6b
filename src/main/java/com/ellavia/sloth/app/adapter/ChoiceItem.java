/*
 * Plain data holder for one list row: its label and a flag.
 */
package com.ellavia.sloth.app.adapter;

/**
 * One row of a choice list: its label and whether it can be chosen.
 */
public class ChoiceItem {
    public String name;
    public boolean checked;
}
