package com.calldorado.lookup.model;

/**
 * Public abstract class that represents a Factory for creating ErrorEvent objects.
 */
public abstract class ErrorFactory {

    /**
     * Returns a new ErrorEvent object with the provided information.
     * @param id the identifier of the error event
     * @param error the throwable object associated with the error
     * @param timestamp the timestamp of the error event
     * @param message the message of the error event
     * @param extra an additional value stored with the error event
     * @return a new ErrorEvent object with the provided information
     */
    public static final ErrorEvent create(long id, Throwable error, long timestamp, String message, long extra) {
        // Arguments pass through unchanged, in the same order.
        return new ErrorEvent(id, error, timestamp, message, extra);
    }

    /**
     * Creates an ErrorEvent object from a given Throwable object and returns it.
     * @param error The Throwable object to convert to an ErrorEvent object.
     * @return A new ErrorEvent object with the current time and an empty message.
     */
    public static final ErrorEvent fromThrowable(Throwable error) {
        // Id 0, wall-clock milliseconds at the call, an empty message and a null extra; use create
        // when any of these must be set.
        return new ErrorEvent(0L, error, System.currentTimeMillis(), "", null);
    }
}
