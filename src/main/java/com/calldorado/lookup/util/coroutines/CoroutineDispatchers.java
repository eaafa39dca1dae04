package com.calldorado.lookup.util.coroutines;

import kotlinx.coroutines.m1;
import kotlinx.coroutines.o0;

public abstract class CoroutineDispatchers {
    public static final o0 getMainDispatcher() {
        // Looks the dispatcher up on every call rather than keeping it.
        return m1.c();
    }
}
