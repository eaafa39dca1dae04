package com.calldorado.lookup.state;

/** Names the store a record belongs to. */
public abstract class BaseDatabase {
    public BaseDatabase() {
    }

    protected BaseDatabase(Object marker) {
    }
}
