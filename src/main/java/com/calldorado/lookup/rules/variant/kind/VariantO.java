/*
 * Shared MatchRule used by RuleSetA and RuleSetE, with a code read once on demand.
 */
package com.calldorado.lookup.rules.variant.kind;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class VariantO extends MatchRule {
   public static final VariantO instance = new VariantO();
   public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.VARIANT_O);

   public VariantO() {
      super(null);
   }

   /**
    * Unboxes the lazily held value, which is computed only on the first call.
    */
   @Override
   public int getCode() {
      return ((Number)codeLazy.getValue()).intValue();
   }
}
