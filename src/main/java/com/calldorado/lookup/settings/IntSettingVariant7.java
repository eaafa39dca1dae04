/*
 * Supplies the fixed integer limit 3 as a singleton IntLimitProvider subclass. The boxed value is
 * created lazily and unboxed on each getLimit call.
 */
package com.calldorado.lookup.settings;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class IntSettingVariant7 extends IntLimitProvider {
    public static final IntSettingVariant7 instance = new IntSettingVariant7();

    public static final Lazy lazyValue = LazyKt.lazy(() -> 3);

    public IntSettingVariant7() {
        super(null);
    }

    @Override
    public int getLimit() {
        return ((Number) lazyValue.getValue()).intValue();
    }
}
