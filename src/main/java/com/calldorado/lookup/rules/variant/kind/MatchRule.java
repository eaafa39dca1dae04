package com.calldorado.lookup.rules.variant.kind;

/**
 * One match rule (VariantA..U), identified by its code.
 */
public abstract sealed class MatchRule permits VariantA, VariantC, VariantE, VariantG, VariantI, VariantK, VariantM, VariantO, VariantQ, VariantS, VariantU {
    protected MatchRule(Object marker) {
    }

    public abstract int getCode();

    public final int code() {
        return getCode();
    }
}
