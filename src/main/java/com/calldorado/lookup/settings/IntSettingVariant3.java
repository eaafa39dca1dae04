/*
 * Supplies the fixed integer limit 243 as a singleton IntLimitProvider subclass. The boxed value
 * is created lazily and unboxed on each getLimit call.
 */
package com.calldorado.lookup.settings;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class IntSettingVariant3 extends IntLimitProvider {
    public static final IntSettingVariant3 instance = new IntSettingVariant3();

    public static final Lazy lazyValue = LazyKt.lazy(() -> 243);

    public IntSettingVariant3() {
        super(null);
    }

    @Override
    public int getLimit() {
        return ((Number) lazyValue.getValue()).intValue();
    }
}
