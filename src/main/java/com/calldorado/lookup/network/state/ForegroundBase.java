package com.calldorado.lookup.network.state;

/** The network and foreground states the watchers emit (ForegroundState, EmptyMetadata, UnavailableNetwork). */
public abstract class ForegroundBase {
    protected ForegroundBase(Object marker) {
    }
}
