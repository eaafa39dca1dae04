/*
 * Event subclass passing 11 and null upward, shared as static instance.
 */
package com.calldorado.lookup;

import org.jetbrains.annotations.NotNull;

public final class Event11 extends Event {
    @NotNull
    public static final Event11 instance = new Event11();

    public Event11() {
        super(11, null);
    }
}
