/*
 * Singleton MatchRule used by RuleSetA and RuleSetD. Its code is loaded lazily.
 */
package com.calldorado.lookup.rules.variant.kind;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class VariantQ extends MatchRule {
   public static final VariantQ instance = new VariantQ();
   /**
    * Kotlin's lazy caches the first result, so the constant is read a single time.
    */
   public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.VARIANT_Q);

   public VariantQ() {
      super(null);
   }

   @Override
   public int getCode() {
      return ((Number)codeLazy.getValue()).intValue();
   }
}
