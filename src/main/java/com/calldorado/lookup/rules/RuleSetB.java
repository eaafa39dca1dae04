/*
 * Singleton Category pairing a lazily read code with three variants.
 */
package com.calldorado.lookup.rules;

import com.calldorado.lookup.rules.variant.kind.MatchRule;
import com.calldorado.lookup.rules.variant.kind.VariantA;
import com.calldorado.lookup.rules.variant.kind.VariantM;
import com.calldorado.lookup.rules.variant.kind.VariantS;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class RuleSetB extends Category {
    public static final RuleSetB instance = new RuleSetB();
    public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.RULE_SET_B);

    public RuleSetB() {
        super(null);
    }

    /**
     * Unboxes the cached Number, and the first call triggers the lazy load.
     */
    @Override
    public int getCode() {
        return ((Number) codeLazy.getValue()).intValue();
    }

    /**
     * Returns a new list on each call, in the order A, S, M. All three of these also appear in
     * RuleSetA, C, D and E.
     */
    @Override
    public List getVariants() {
        return CollectionsKt.listOf(new MatchRule[]{VariantA.instance, VariantS.instance, VariantM.instance});
    }
}
