package com.calldorado.lookup.rules;

import com.calldorado.lookup.rules.variant.kind.MatchRule;

import java.util.List;

/**
 * A category of lookup (RuleSetA..E): its code and the match rules it stands for.
 */
public abstract sealed class Category permits RuleSetA, RuleSetB, RuleSetC, RuleSetD, RuleSetE {
    protected Category(Object marker) {
    }

    public abstract int getCode();

    public abstract List<MatchRule> getVariants();

    public final List<MatchRule> rules() {
        return getVariants();
    }

    public final List<MatchRule> ruleList() {
        return getVariants();
    }
}
