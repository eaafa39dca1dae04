/*
 * Dispatch implementation with no members, with EMPTY as a shared instance.
 */
package com.calldorado.lookup.policy.empty;

import com.calldorado.lookup.resolver.Dispatch;

public final class EmptyResult implements Dispatch {
    public static final EmptyResult EMPTY = new EmptyResult();
}
