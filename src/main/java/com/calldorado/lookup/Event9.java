/*
 * Event subclass passing 9 and null upward, shared as static instance.
 */
package com.calldorado.lookup;

import org.jetbrains.annotations.NotNull;

public final class Event9 extends Event {
    @NotNull
    public static final Event9 instance = new Event9();

    public Event9() {
        super(9, null);
    }
}
