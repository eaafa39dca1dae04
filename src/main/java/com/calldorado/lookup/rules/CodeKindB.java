/*
 * Single shared Measurable that reports as its size a lazily loaded code, cached after the first
 * read.
 */
package com.calldorado.lookup.rules;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CodeKindB extends Measurable {
    public static final CodeKindB instance = new CodeKindB();
    public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.CODE_KIND_B);

    public CodeKindB() {
        super(null);
    }

    /**
     * The first call runs the lazy supplier, and later calls reuse the cached Number.
     */
    @Override
    public int size() {
        return ((Number) codeLazy.getValue()).intValue();
    }
}
