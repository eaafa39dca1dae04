/*
 * A stateless LookupMarker with no members, shared through the single INSTANCE.
 */
package com.calldorado.lookup.emendate;

import com.calldorado.lookup.policy.LookupMarker;

public final class NullEmendateCallback implements LookupMarker {
    public static final NullEmendateCallback INSTANCE = new NullEmendateCallback();
}
