/*
 * Stand-in for RongCloud IM kit's RongContext, which no registry here serves: holds the event bus
 * on which the app posts refreshed UserInfo so open chat screens show it.
 */
package io.rong.imkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongContext {
    private static final RongContext instance = new RongContext();
    private final EventBus eventBus = new EventBus();

    public static RongContext getInstance() {
        return instance;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /** Hands each posted event to the listeners registered at that moment. */
    public static class EventBus {
        private final List<Listener> listeners = new CopyOnWriteArrayList<>();

        public interface Listener {
            void onEvent(Object event);
        }

        public void register(Listener listener) {
            listeners.add(listener);
        }

        public void unregister(Listener listener) {
            listeners.remove(listener);
        }

        /**
         * Every listener gets every event, of any type. The kit's bus picks subscriber methods by
         * the event's class.
         */
        public void post(Object event) {
            for (Listener listener : listeners) {
                listener.onEvent(event);
            }
        }
    }
}
