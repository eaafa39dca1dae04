/*
 * Supplies the fixed integer limit 62 as a singleton IntLimitProvider subclass. The boxed value is
 * created lazily and unboxed on each getLimit call.
 */
package com.calldorado.lookup.settings;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class IntSettingVariant4 extends IntLimitProvider {
    public static final IntSettingVariant4 instance = new IntSettingVariant4();

    public static final Lazy lazyValue = LazyKt.lazy(() -> 62);

    public IntSettingVariant4() {
        super(null);
    }

    @Override
    public int getLimit() {
        return ((Number) lazyValue.getValue()).intValue();
    }
}
