/*
 * Provides one process-wide publish/subscribe channel. post pushes any object into a shared
 * serialized subject, and each subscribe variant filters that stream by class and moves delivery
 * onto a chosen scheduler. Because the subject is a publish subject, a subscriber sees only events
 * posted after it subscribed, and nothing is replayed. The returned Subscription must be
 * unsubscribed by the caller to stop delivery.
 */
package com.ellavia.sloth.common.event;

import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventBus {
    private static final String TAG = EventBus.class.getSimpleName();
    @SuppressWarnings("unchecked")
    private static final Subject<Object, Object> bus = new SerializedSubject(PublishSubject.create());

    public static void post(Object event) {
        bus.onNext(event);
    }

    public static <T> Subscription subscribe(final Class<T> eventType, final Scheduler scheduler,
                                              final Action1<T> onEvent) {
        // ofType passes instances of eventType and its subclasses and casts them for the action;
        // other events are dropped for this subscriber.
        return bus.ofType(eventType)
                .observeOn(scheduler)
                .subscribe(onEvent);
    }

    public static <T> Subscription subscribeOnMain(final Class<T> eventType,
                                                   final Action1<T> onEvent) {
        return subscribe(eventType, AndroidSchedulers.mainThread(), onEvent);
    }

    /**
     * Delivers on the main thread, like subscribeOnMain.
     */
    public static <T> Subscription subscribe(final Class<T> eventType, final Action1<T> onEvent) {
        return subscribeOnMain(eventType, onEvent);
    }

    public static <T> Subscription subscribeOnIo(final Class<T> eventType,
                                                 final Action1<T> onEvent) {
        return subscribe(eventType, Schedulers.io(), onEvent);
    }
}
