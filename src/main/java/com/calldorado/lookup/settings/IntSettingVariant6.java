/*
 * Supplies the fixed integer limit 3345836 as a singleton IntLimitProvider subclass. The boxed
 * value is created lazily and unboxed on each getLimit call.
 */
package com.calldorado.lookup.settings;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class IntSettingVariant6 extends IntLimitProvider {
    public static final IntSettingVariant6 instance = new IntSettingVariant6();

    public static final Lazy lazyValue = LazyKt.lazy(() -> 3345836);

    public IntSettingVariant6() {
        super(null);
    }

    @Override
    public int getLimit() {
        return ((Number) lazyValue.getValue()).intValue();
    }
}
