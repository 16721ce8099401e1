/*
 * Stand-in for AndroidEventBus (org.simple:androideventbus), written for this project.
 * Covers Subscription, which links one registered object to one of its @Subscriber methods.
 * It is what an EventHandler receives. The project never uses it directly.
 */
package org.simple.eventbus;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Subscription {

    private static final String TAG = "EventBus";

    final Object subscriber;
    final Method method;
    /** The parameter type, with primitives boxed. */
    final Class<?> eventType;
    /**
     * Holds no thread mode, unlike AndroidEventBus's Subscription, so nothing per subscription
     * picks the thread that delivers.
     */
    final String tag;
    /** Set to false by EventBus.unregister. Deliveries that are still queued then do nothing. */
    volatile boolean active = true;

    Subscription(Object subscriber, Method method, Class<?> eventType, String tag) {
        this.subscriber = subscriber;
        this.method = method;
        this.eventType = eventType;
        this.tag = tag;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Calls the subscriber method with event, unless the subscriber was unregistered in the
     * meantime. If the method throws, the exception is logged and does not reach the poster.
     */
    public void invoke(Object event) {
        if (!active) {
            return;
        }
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "subscriber " + method + " threw", e.getCause());
        } catch (IllegalAccessException | IllegalArgumentException e) {
            Log.e(TAG, "cannot call subscriber " + method, e);
        }
    }
}
