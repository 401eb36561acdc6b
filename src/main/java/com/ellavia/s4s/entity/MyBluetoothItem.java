/*
 * Holds a printer's name and address, fixed at construction, and a connection state, which is its
 * only changeable field.
 */
package com.ellavia.s4s.entity;

/**
 * A paired Bluetooth printer in the printer list. state: 0 idle, 1 connecting, 2 connected.
 */
public class MyBluetoothItem {
    private String name;
    private String address;
    private int state;

    public MyBluetoothItem(String name, String address, int state) {
        this.name = name;
        this.address = address;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getState() {
        return state;
    }

    /**
     * Accepts any int; nothing here limits it to 0 to 2.
     */
    public void setState(int state) {
        this.state = state;
    }
}
