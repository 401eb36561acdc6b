/*
 * Plain carrier of one Bluetooth change for EventBus subscribers, such as the profile tab's
 * printer line.
 */
package com.ellavia.s4s.listener;

/**
 * Posted on the EventBus when Bluetooth is switched on or off (action
 * BluetoothAdapter.ACTION_STATE_CHANGED, state STATE_ON/STATE_OFF...) or a printer connection
 * changes (ACTION_CONNECTION_STATE_CHANGED, state STATE_CONNECTED/STATE_DISCONNECTED..., address
 * of the device).
 */
public class BluetoothStateEvent {
    public String action;
    public int state;
    /**
     * null for adapter on/off events; PrintManager fills it only for connection events.
     */
    public String address;

    public BluetoothStateEvent(String action, int state, String address) {
        this.action = action;
        this.state = state;
        this.address = address;
    }
}
