/*
 * Event subclass passing 6 and null upward, shared as static instance.
 */
package com.calldorado.lookup;

import org.jetbrains.annotations.NotNull;

public final class Event6 extends Event {
    @NotNull
    public static final Event6 instance = new Event6();

    public Event6() {
        super(6, null);
    }
}
