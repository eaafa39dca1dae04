package com.calldorado.lookup.init;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Holder for lazy delegates that are initialised when first accessed. */
public abstract class LazyHolder {

    /**
     * DefaultLazyInitializer runs at most once, on the first access to the value.
     */
    public static final Lazy defaultLazy = LazyKt.lazy(DefaultLazyInitializer.INSTANCE);
}
