/*
 * Event subclass passing 0 and null upward, shared as static instance.
 */
package com.calldorado.lookup;

import org.jetbrains.annotations.NotNull;

public final class Event0 extends Event {
    @NotNull
    public static final Event0 instance = new Event0();

    public Event0() {
        super(0, null);
    }
}
