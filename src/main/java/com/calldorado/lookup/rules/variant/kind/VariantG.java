/*
 * Singleton MatchRule, listed only in RuleSetC, that returns a lazily cached code.
 */
package com.calldorado.lookup.rules.variant.kind;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class VariantG extends MatchRule {
   public static final VariantG instance = new VariantG();
   public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.VARIANT_G);

   public VariantG() {
      super(null);
   }

   /**
    * The first call triggers the lazy load, and later calls reuse the result.
    */
   @Override
   public int getCode() {
      return ((Number)codeLazy.getValue()).intValue();
   }
}
