/*
 * Singleton MatchRule exposing a code that is read once and cached. RuleSetC lists it second.
 */
package com.calldorado.lookup.rules.variant.kind;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class VariantC extends MatchRule {
   public static final VariantC instance = new VariantC();
   public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.VARIANT_C);

   public VariantC() {
      super(null);
   }

   /**
    * Casts the lazily held value to Number and returns its int form.
    */
   @Override
   public int getCode() {
      return ((Number)codeLazy.getValue()).intValue();
   }
}
