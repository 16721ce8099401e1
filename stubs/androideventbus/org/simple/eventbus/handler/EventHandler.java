/*
 * Stand-in for AndroidEventBus (org.simple:androideventbus), written for this project.
 * Covers org.simple.eventbus.handler.EventHandler: how one event reaches one subscriber
 * method. EventBus uses a main-thread implementation. The project uses this interface
 * only as a type.
 */
package org.simple.eventbus.handler;

import org.simple.eventbus.Subscription;

public interface EventHandler {

    /** Delivers event to the subscriber method described by subscription. */
    void handleEvent(Subscription subscription, Object event);
}
