package com.calldorado.lookup.model.crash.support;

import com.calldorado.lookup.model.crash.CrashReporter;

import kotlin.Result;

/**
 * This abstract class provides a method to unwrap a result of type Object.
 * If the result is an exception, it is reported to the CrashReporter.
 */
public abstract class ResultHandler {

    /**
     * @param result The result to be unwrapped
     * @return The unwrapped result.
     */
    public static Object unwrapResult(Object result) {
        Throwable exception = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (exception != null) {
            // handleFatal rethrows a CancellationException, so a cancellation escapes from here;
            // any other failure is reported and the result returned unchanged.
            CrashReporter.INSTANCE.handleFatal(exception);
        }

        return result;
    }
}
