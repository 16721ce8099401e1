/*
 * Stand-in for RxCache (RxJava 2 line, io.rx_cache2), written for this project.
 * Covers EvictDynamicKey(boolean). When true, the provider call skips the cached record for
 * its DynamicKey and reloads from the loader. The old record is kept as a fallback until a
 * new one replaces it.
 */
package io.rx_cache2;

/**
 * Standalone here; RxCache's version extends EvictProvider.
 */
public final class EvictDynamicKey {

    private final boolean evict;

    public EvictDynamicKey(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
