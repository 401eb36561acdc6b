/*
 * Pairs a district name with a chosen flag; neither has a setter, so both stay as deserialized or
 * at null and false.
 */
package com.ellavia.s4s.entity;

import java.io.Serializable;

/**
 * A district in a selectable list; select marks the chosen one.
 */
public class DistrictSelect implements Serializable {
    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }
}
