/*
 * Links a shop's binding record, which has its own id, to the device it binds.
 */
package com.ellavia.s4s.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson entity for a device bound to the shop; the device itself is in entryDevice.
 */
public class MyEntryDevice implements Serializable {
    @SerializedName("Id")
    private int id;
    /**
     * Null when the reply has no EntryDevice object.
     */
    @SerializedName("EntryDevice")
    private EntryDevice entryDevice;

    public int getId() {
        return id;
    }

    public EntryDevice getEntryDevice() {
        return entryDevice;
    }
}
