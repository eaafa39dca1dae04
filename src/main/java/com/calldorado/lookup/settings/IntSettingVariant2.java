/*
 * Supplies the fixed integer limit 3634 as a singleton IntLimitProvider subclass. The boxed value
 * is created lazily and unboxed on each getLimit call.
 */
package com.calldorado.lookup.settings;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class IntSettingVariant2 extends IntLimitProvider {
    public static final IntSettingVariant2 instance = new IntSettingVariant2();

    public static final Lazy lazyValue = LazyKt.lazy(() -> 3634);

    public IntSettingVariant2() {
        super(null);
    }

    @Override
    public int getLimit() {
        return ((Number) lazyValue.getValue()).intValue();
    }
}
