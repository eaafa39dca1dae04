/*
 * Event subclass passing 12 and null upward, shared as static instance.
 */
package com.calldorado.lookup;

import org.jetbrains.annotations.NotNull;

public final class Event12 extends Event {
    @NotNull
    public static final Event12 instance = new Event12();

    public Event12() {
        super(12, null);
    }
}
