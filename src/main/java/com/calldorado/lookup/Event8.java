/*
 * Event subclass passing 8 and null upward, shared as static instance.
 */
package com.calldorado.lookup;

import org.jetbrains.annotations.NotNull;

public final class Event8 extends Event {
    @NotNull
    public static final Event8 instance = new Event8();

    public Event8() {
        super(8, null);
    }
}
