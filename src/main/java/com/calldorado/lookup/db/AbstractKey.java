package com.calldorado.lookup.db;

/** A request key the dispatcher sends on (MessageEmpty, CommentDatabaseDefaults). */
public abstract class AbstractKey {
    protected AbstractKey(Object marker) {
    }
}
