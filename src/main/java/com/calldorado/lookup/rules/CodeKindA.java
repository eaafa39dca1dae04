/*
 * Singleton Measurable whose size is a code that is read once through a Kotlin lazy and then
 * reused.
 */
package com.calldorado.lookup.rules;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CodeKindA extends Measurable {
    public static final CodeKindA instance = new CodeKindA();
    public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.CODE_KIND_A);

    public CodeKindA() {
        super(null);
    }

    /**
     * The lazy value is boxed, so it is cast to Number before being unboxed.
     */
    @Override
    public int size() {
        return ((Number) codeLazy.getValue()).intValue();
    }
}
