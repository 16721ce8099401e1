/*
 * Stand-in for RxCache (RxJava 2 line, io.rx_cache2), written for this project.
 * Covers DynamicKey(Object): a provider-method argument that separates cache records by its
 * value (String.valueOf(key)).
 */
package io.rx_cache2;

public final class DynamicKey {

    private final Object dynamicKey;

    public DynamicKey(Object dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public Object getDynamicKey() {
        return dynamicKey;
    }
}
