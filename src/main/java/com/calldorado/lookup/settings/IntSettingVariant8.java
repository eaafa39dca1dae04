/*
 * Supplies the fixed integer limit 5366618 as a singleton IntLimitProvider subclass. The boxed
 * value is created lazily and unboxed on each getLimit call.
 */
package com.calldorado.lookup.settings;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class IntSettingVariant8 extends IntLimitProvider {
    public static final IntSettingVariant8 instance = new IntSettingVariant8();

    public static final Lazy lazyValue = LazyKt.lazy(() -> 5366618);

    public IntSettingVariant8() {
        super(null);
    }

    @Override
    public int getLimit() {
        return ((Number) lazyValue.getValue()).intValue();
    }
}
