package com.calldorado.lookup;

/**
 * The codes this module stores and sends for its categories, levels, rules and limits, chosen once
 * here (the suppliers that held them are not part of the sources). Codes within a group are
 * distinct, as ScanRecord2 and ResultMapper find each instance back by its code.
 */
public final class LookupCodes {
    private LookupCodes() {
    }

    // Categories (RuleSetA..E)
    public static final int RULE_SET_A = 1;
    public static final int RULE_SET_B = 2;
    public static final int RULE_SET_C = 3;
    public static final int RULE_SET_D = 4;
    public static final int RULE_SET_E = 5;

    // Levels (CodeKindA..C)
    public static final int CODE_KIND_A = 1;
    public static final int CODE_KIND_B = 2;
    public static final int CODE_KIND_C = 3;

    // Match rules (VariantA..U), by the letter's place in the alphabet
    public static final int VARIANT_A = 1;
    public static final int VARIANT_C = 3;
    public static final int VARIANT_E = 5;
    public static final int VARIANT_G = 7;
    public static final int VARIANT_I = 9;
    public static final int VARIANT_K = 11;
    public static final int VARIANT_M = 13;
    public static final int VARIANT_O = 15;
    public static final int VARIANT_Q = 17;
    public static final int VARIANT_S = 19;
    public static final int VARIANT_U = 21;

    // Limits whose values were lost (the others are written where they are used)
    public static final int INT_SETTING_VARIANT_1 = 1;
    public static final int INT_SETTING_VARIANT_5 = 5;
    public static final int PROVIDER_TYPE_DIRECT = 10;
    public static final int PROVIDER_TYPE_SEARCH = 11;
    public static final int PROVIDER_TYPE_WEB = 12;
}
