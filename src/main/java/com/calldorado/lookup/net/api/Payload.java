package com.calldorado.lookup.net.api;

/**
 * Marker type with no members. Handlers accept any implementation.
 */
public interface Payload {
}
