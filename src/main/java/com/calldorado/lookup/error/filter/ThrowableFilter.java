package com.calldorado.lookup.error.filter;

/**
 * A throwable filter.
 */
public interface ThrowableFilter {

    /**
     * Test the given `throwable`.
     *
     * @param throwable a throwable.
     */
    boolean test(Throwable throwable);
}
