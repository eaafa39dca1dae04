/*
 * Event subclass passing 5 and null upward, shared as static instance.
 */
package com.calldorado.lookup;

import org.jetbrains.annotations.NotNull;

public final class Event5 extends Event {
    @NotNull
    public static final Event5 instance = new Event5();

    public Event5() {
        super(5, null);
    }
}
