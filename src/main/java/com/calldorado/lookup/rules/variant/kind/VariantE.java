/*
 * Single shared MatchRule, used only by RuleSetC, whose code is resolved lazily on first use.
 */
package com.calldorado.lookup.rules.variant.kind;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class VariantE extends MatchRule {
   public static final VariantE instance = new VariantE();
   /**
    * The supplier runs only on the first getValue call.
    */
   public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.VARIANT_E);

   public VariantE() {
      super(null);
   }

   @Override
   public int getCode() {
      return ((Number)codeLazy.getValue()).intValue();
   }
}
