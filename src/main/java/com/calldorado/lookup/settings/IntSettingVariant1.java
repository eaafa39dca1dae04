/*
 * Supplies a fixed integer limit as a singleton IntLimitProvider subclass. The value comes from a
 * LookupCodes constant, boxed lazily on first read and unboxed on every getLimit call.
 */
package com.calldorado.lookup.settings;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class IntSettingVariant1 extends IntLimitProvider {
    public static final IntSettingVariant1 instance = new IntSettingVariant1();

    public static final Lazy lazyValue = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.INT_SETTING_VARIANT_1);

    public IntSettingVariant1() {
        super(null);
    }

    @Override
    public int getLimit() {
        return ((Number) lazyValue.getValue()).intValue();
    }
}
