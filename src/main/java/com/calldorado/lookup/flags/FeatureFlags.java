/*
 * Holds a lazily computed flag that always yields false and a check that always reports false.
 */
package com.calldorado.lookup.flags;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class FeatureFlags {

    public static final Lazy lazyFlag = LazyKt.lazy(() -> false);


    public static boolean isDisabled() {
        return false;
    }
}
