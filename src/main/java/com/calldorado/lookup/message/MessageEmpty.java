package com.calldorado.lookup.message;

import com.calldorado.lookup.db.AbstractKey;

public final class MessageEmpty extends AbstractKey {

    /**
     * Shared instance, though the public constructor still allows more instances to be made.
     */
    public static final MessageEmpty EMPTY = new MessageEmpty();

    public MessageEmpty() {
        super(null);
    }
}
