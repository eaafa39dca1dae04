/*
 * Singleton Category offering a lazily read code and four variants.
 */
package com.calldorado.lookup.rules;

import com.calldorado.lookup.rules.variant.kind.MatchRule;
import com.calldorado.lookup.rules.variant.kind.VariantA;
import com.calldorado.lookup.rules.variant.kind.VariantM;
import com.calldorado.lookup.rules.variant.kind.VariantQ;
import com.calldorado.lookup.rules.variant.kind.VariantS;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class RuleSetD extends Category {
    public static final RuleSetD instance = new RuleSetD();
    public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.RULE_SET_D);

    public RuleSetD() {
        super(null);
    }

    /**
     * The lazy value is boxed, so it is cast to Number and then unboxed to an int.
     */
    @Override
    public int getCode() {
        return ((Number) codeLazy.getValue()).intValue();
    }

    /**
     * Returns a fresh list on each call, in the order A, S, Q, M. This is RuleSetB's list with Q
     * inserted third.
     */
    @Override
    public List getVariants() {
        return CollectionsKt.listOf(new MatchRule[]{VariantA.instance, VariantS.instance, VariantQ.instance, VariantM.instance});
    }
}
