package com.calldorado.lookup.model;

/**
 * Public abstract class that represents a Factory for creating ErrorEvent objects.
 */
public abstract class ErrorFactory {

    /**
     * Returns a new ErrorEvent object with the provided information.
     * @param timeMillis the time of the error event
     * @param error the throwable object associated with the error
     * @param durationMillis the duration of the error event
     * @param label the message of the error event
     * @param code an additional value stored with the error event
     * @return a new ErrorEvent object with the provided information
     */
    public static final ErrorEvent create(long timeMillis, Throwable error, long durationMillis, String label, long code) {
        // Arguments pass through unchanged, in the same order.
        return new ErrorEvent(timeMillis, error, durationMillis, label, code);
    }

    /**
     * Creates an ErrorEvent object from a given Throwable object and returns it.
     * @param error The Throwable object to convert to an ErrorEvent object.
     * @return A new ErrorEvent object with the current time and an empty message.
     */
    public static final ErrorEvent fromThrowable(Throwable error) {
        // Wall-clock milliseconds at the call, duration 0, an empty message and a null code; use
        // create when any of these must be set.
        return new ErrorEvent(System.currentTimeMillis(), error, 0L, "", null);
    }
}
