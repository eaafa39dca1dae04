/*
 * Singleton Measurable whose size comes from a lookup code resolved on first use and then held.
 */
package com.calldorado.lookup.rules;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CodeKindC extends Measurable {
    public static final CodeKindC instance = new CodeKindC();
    public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.CODE_KIND_C);

    public CodeKindC() {
        super(null);
    }

    /**
     * Unboxes the lazily cached value and returns its int form as the size.
     */
    @Override
    public int size() {
        return ((Number) codeLazy.getValue()).intValue();
    }
}
