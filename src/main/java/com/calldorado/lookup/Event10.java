/*
 * Event subclass passing 10 and null upward, shared as static instance.
 */
package com.calldorado.lookup;

import org.jetbrains.annotations.NotNull;

public final class Event10 extends Event {
    @NotNull
    public static final Event10 instance = new Event10();

    public Event10() {
        super(10, null);
    }
}
