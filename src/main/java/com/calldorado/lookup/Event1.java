/*
 * Event subclass passing 1 and null upward, shared as static instance.
 */
package com.calldorado.lookup;

import org.jetbrains.annotations.NotNull;

public final class Event1 extends Event {
    @NotNull
    public static final Event1 instance = new Event1();

    public Event1() {
        super(1, null);
    }
}
