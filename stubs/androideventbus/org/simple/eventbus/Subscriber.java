/*
 * Stand-in for AndroidEventBus (org.simple:androideventbus), written for this project.
 * Covers the @Subscriber annotation with its only used element, tag. A method with this
 * annotation and exactly one parameter receives events posted with an equal tag whose class
 * is assignable to the (boxed) parameter type. No tag means DEFAULT_TAG, the same tag that
 * EventBus.post(Object) uses. Events are delivered on the main thread.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {

    /** The tag used by a bare @Subscriber and by EventBus.post(Object). */
    String DEFAULT_TAG = "default_tag";

    /**
     * This stub has no mode element, whereas in AndroidEventBus a subscriber can also ask for POST
     * or ASYNC delivery.
     */
    String tag() default DEFAULT_TAG;
}
