/*
 * Lists the states of an ad request, including a timeout outcome.
 */
package com.calldorado.ads.adsapi;

public enum  RequestStatus
{
    ERROR, NOT_STARTED, REQUESTED, SUCCESS, FAILED, TIMEOUT, CANCELLED;

    /**
     * Builds a new array on each call, in declaration order.
     */
    public static final RequestStatus[] getAll()
    {
        return new RequestStatus[]{ERROR, NOT_STARTED, REQUESTED, SUCCESS, FAILED, TIMEOUT, CANCELLED};
    }
}
