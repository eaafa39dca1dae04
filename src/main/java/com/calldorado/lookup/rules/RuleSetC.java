/*
 * Singleton Category with a lazy code and the longest variant list among the rule sets, at eight
 * entries.
 */
package com.calldorado.lookup.rules;

import com.calldorado.lookup.rules.variant.kind.MatchRule;
import com.calldorado.lookup.rules.variant.kind.VariantA;
import com.calldorado.lookup.rules.variant.kind.VariantC;
import com.calldorado.lookup.rules.variant.kind.VariantE;
import com.calldorado.lookup.rules.variant.kind.VariantG;
import com.calldorado.lookup.rules.variant.kind.VariantI;
import com.calldorado.lookup.rules.variant.kind.VariantK;
import com.calldorado.lookup.rules.variant.kind.VariantM;
import com.calldorado.lookup.rules.variant.kind.VariantS;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public final class RuleSetC extends Category {
    public static final RuleSetC instance = new RuleSetC();
    /**
     * Loaded once on first access and then held for the life of the class.
     */
    public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.RULE_SET_C);

    public RuleSetC() {
        super(null);
    }

    @Override
    public int getCode() {
        return ((Number) codeLazy.getValue()).intValue();
    }

    @Override
    public List getVariants() {
        return CollectionsKt.listOf(new MatchRule[]{VariantK.instance, VariantC.instance, VariantG.instance, VariantI.instance, VariantE.instance, VariantM.instance, VariantS.instance, VariantA.instance});
    }
}
