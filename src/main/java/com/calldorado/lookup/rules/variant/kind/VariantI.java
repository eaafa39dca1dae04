/*
 * Shared MatchRule instance, used only by RuleSetC, whose code is loaded on demand.
 */
package com.calldorado.lookup.rules.variant.kind;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class VariantI extends MatchRule {
   public static final VariantI instance = new VariantI();
   public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.VARIANT_I);

   public VariantI() {
      super(null);
   }

   /**
    * Reads the cached Number from the lazy holder and unboxes it.
    */
   @Override
   public int getCode() {
      return ((Number)codeLazy.getValue()).intValue();
   }
}
