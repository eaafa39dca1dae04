/*
 * Singleton MatchRule that RuleSetC lists first. Its code is fetched lazily.
 */
package com.calldorado.lookup.rules.variant.kind;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class VariantK extends MatchRule {
   public static final VariantK instance = new VariantK();
   /**
    * Resolved once on the first getValue call, then kept for every later read.
    */
   public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.VARIANT_K);

   public VariantK() {
      super(null);
   }

   @Override
   public int getCode() {
      return ((Number)codeLazy.getValue()).intValue();
   }
}
