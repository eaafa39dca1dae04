package com.calldorado.lookup.model;

import com.calldorado.lookup.loader.LocationMarker;

/**
 * Represents a Wrapper class for a LocationMarker source.
 */
public final class Wrapper {

    public final LocationMarker source;

    /**
     * Creates a new instance of the Wrapper class and assigns the source LocationMarker.
     * @param source The LocationMarker source.
     */
    public Wrapper(LocationMarker source) {
        super();
        // Stored as given, with no check; final, so it never changes after construction.
        this.source = source;
    }
}
