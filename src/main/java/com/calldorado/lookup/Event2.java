/*
 * Event subclass passing 2 and null upward, shared as static instance.
 */
package com.calldorado.lookup;

import org.jetbrains.annotations.NotNull;

public final class Event2 extends Event {
    @NotNull
    public static final Event2 instance = new Event2();

    public Event2() {
        super(2, null);
    }
}
