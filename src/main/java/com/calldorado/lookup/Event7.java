/*
 * Event subclass passing 7 and null upward, shared as static instance.
 */
package com.calldorado.lookup;

import org.jetbrains.annotations.NotNull;

public final class Event7 extends Event {
    @NotNull
    public static final Event7 instance = new Event7();

    public Event7() {
        super(7, null);
    }
}
