/*
 * Checks EventBus type filtering, timing and unsubscribing. subscribeOnMain delivers through the
 * main looper, so the looper is idled before each check. Only events of the subscribed type or its
 * subclasses, posted after subscribing and before unsubscribing, reach the consumer.
 */
package com.ellavia.sloth.common.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Subscription;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    static class Base {}

    static class Sub extends Base {}

    @Test
    public void deliversOnlyLaterEventsOfTheTypeUntilUnsubscribed() {
        // Posted before anyone subscribes, so it is never delivered: earlier events are not
        // replayed.
        EventBus.post(new Base());
        List<Object> got = new ArrayList<>();
        Subscription s = EventBus.subscribeOnMain(Base.class, got::add);
        // Not a Base, so it is filtered out.
        EventBus.post("not a Base");
        Sub sub = new Sub();
        // Sub extends Base, so a subscription to Base receives it.
        EventBus.post(sub);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(sub, got.get(0));

        s.unsubscribe();
        // After unsubscribe the consumer gets nothing more, and the count stays at 1.
        EventBus.post(new Base());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
    }
}
