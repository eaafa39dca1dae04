/*
 * Event subclass passing 3 and null upward, shared as static instance.
 */
package com.calldorado.lookup;

import org.jetbrains.annotations.NotNull;

public final class Event3 extends Event {
    @NotNull
    public static final Event3 instance = new Event3();

    public Event3() {
        super(3, null);
    }
}
