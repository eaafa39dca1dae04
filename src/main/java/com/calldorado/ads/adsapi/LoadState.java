/*
 * Lists the stages of a load: not started, started, paused and resumed, then success, failure,
 * cancellation or error.
 */
package com.calldorado.ads.adsapi;

public enum LoadState
{
    ERROR,
    NOT_STARTED,
    STARTED,
    PAUSED,
    RESUMED,
    SUCCESS,
    FAILED,
    CANCELLED;

    LoadState() {}

    /**
     * Builds a new array on each call, in declaration order.
     */
    public static final LoadState[] getAll()
    {
        return new LoadState[]{ERROR, NOT_STARTED, STARTED, PAUSED, RESUMED, SUCCESS, FAILED, CANCELLED};
    }

}
