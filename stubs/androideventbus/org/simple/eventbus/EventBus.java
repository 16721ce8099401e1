/*
 * Stand-in for AndroidEventBus (org.simple:androideventbus), written for this project.
 * Covers EventBus.getDefault(), register(Object), unregister(Object), post(Object) and
 * post(Object, String tag).
 * register scans the object's class and its superclasses for @Subscriber methods with exactly
 * one parameter; private methods count too. Registering the same object again does nothing.
 * A post reaches every active subscription with an equal tag whose boxed parameter type
 * accepts the event's class. Each delivery is posted to a Handler on the main looper, so it
 * runs later on the main thread, even when post is called from the main thread.
 * Each subscriber is checked again at delivery time, so unregister also cancels deliveries
 * that are already queued.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import org.simple.eventbus.handler.EventHandler;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {

    private static volatile EventBus sDefault;

    /** Registered object -> its subscriptions, in scan order. Guarded by "this". */
    private final Map<Object, List<Subscription>> mSubscriptions = new IdentityHashMap<>();

    /**
     * Every delivery goes through this one main-thread handler, because subscriptions carry no
     * thread mode here. AndroidEventBus chooses between main-thread, posting-thread and async
     * handlers by each subscriber's mode.
     */
    private final EventHandler mMainThreadHandler = new MainThreadHandler();

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (this) {
            if (mSubscriptions.containsKey(subscriber)) {
                return;
            }
        }
        List<Subscription> found = findSubscriptions(subscriber);
        synchronized (this) {
            if (!mSubscriptions.containsKey(subscriber)) {
                mSubscriptions.put(subscriber, found);
            }
        }
    }

    public void unregister(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Subscription> removed;
        synchronized (this) {
            removed = mSubscriptions.remove(subscriber);
        }
        if (removed != null) {
            for (Subscription s : removed) {
                s.active = false;
            }
        }
    }

    /** Posts event with the default tag, the tag of a bare @Subscriber. */
    public void post(Object event) {
        post(event, Subscriber.DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        if (tag == null) {
            tag = Subscriber.DEFAULT_TAG;
        }
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (List<Subscription> list : mSubscriptions.values()) {
                for (Subscription s : list) {
                    if (s.tag.equals(tag) && s.eventType.isInstance(event)) {
                        targets.add(s);
                    }
                }
            }
        }
        for (Subscription s : targets) {
            mMainThreadHandler.handleEvent(s, event);
        }
    }

    private static List<Subscription> findSubscriptions(Object subscriber) {
        List<Subscription> result = new ArrayList<>();
        // Collected by name and parameter type, so an overriding method in a subclass is not
        // registered a second time for its superclass's version.
        List<String> seen = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber annotation = m.getAnnotation(Subscriber.class);
                if (annotation == null || m.getParameterTypes().length != 1
                        || Modifier.isStatic(m.getModifiers())) {
                    continue;
                }
                Class<?> param = m.getParameterTypes()[0];
                String signature = m.getName() + "(" + param.getName() + ")";
                if (seen.contains(signature)) {
                    continue;
                }
                seen.add(signature);
                m.setAccessible(true);
                result.add(new Subscription(subscriber, m, box(param), annotation.tag()));
            }
        }
        return result;
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }

    /** Queues each delivery on the main looper. */
    private static final class MainThreadHandler implements EventHandler {
        private Handler mHandler;

        private synchronized Handler handler() {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            return mHandler;
        }

        @Override
        public void handleEvent(final Subscription subscription, final Object event) {
            handler().post(new Runnable() {
                @Override
                public void run() {
                    subscription.invoke(event);
                }
            });
        }
    }
}
