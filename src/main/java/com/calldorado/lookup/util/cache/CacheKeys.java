/*
 * Builds a cache key from an object's simple class name plus as_bitmap, so every instance of one
 * class shares a key; for example, Foo gives Fooas_bitmap.
 */
package com.calldorado.lookup.util.cache;

public abstract class CacheKeys {
    public static final String bitmapKeyFor(Object obj) {
        return obj.getClass().getSimpleName() + "as_bitmap";
    }
}
