/*
 * Carries one LoginEvent.EventType through EventBus; AccountManager.logout posts the logout type.
 */
package com.ellavia.s4s.account;

public class LoginEvent {

    public enum EventType {
        implicitLogin,
        explicitLogin,
        logout
    }

    public EventType type;

    public LoginEvent(EventType type) {
        this.type = type;
    }

}
