/*
 * Singleton MatchRule with a lazily cached code. It appears in all five rule sets.
 */
package com.calldorado.lookup.rules.variant.kind;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class VariantM extends MatchRule {
   public static final VariantM instance = new VariantM();
   public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.VARIANT_M);

   public VariantM() {
      super(null);
   }

   /**
    * The cast assumes the lazy value is a Number, and the first call performs the load.
    */
   @Override
   public int getCode() {
      return ((Number)codeLazy.getValue()).intValue();
   }
}
