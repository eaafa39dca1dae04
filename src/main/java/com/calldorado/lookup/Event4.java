/*
 * Event subclass passing 4 and null upward, shared as static instance.
 */
package com.calldorado.lookup;

import org.jetbrains.annotations.NotNull;

public final class Event4 extends Event {
    @NotNull
    public static final Event4 instance = new Event4();

    public Event4() {
        super(4, null);
    }
}
