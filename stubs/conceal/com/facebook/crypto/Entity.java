// Stand-in for Facebook Conceal 1.1.3's com.facebook.crypto.Entity (written for this project;
// not the library's code). Names what is encrypted; its UTF-8 bytes are the AES-GCM additional
// authenticated data, so data written under one name cannot be read under another.
package com.facebook.crypto;

import java.nio.charset.StandardCharsets;

public class Entity {
    private final byte[] bytes;

    public Entity(String name) {
        if (name == null) {
            throw new IllegalArgumentException("Entity name must not be null");
        }
        this.bytes = name.getBytes(StandardCharsets.UTF_8);
    }

    /** Bytes used as additional authenticated data (copy). */
    byte[] getBytes() {
        return bytes.clone();
    }
}
