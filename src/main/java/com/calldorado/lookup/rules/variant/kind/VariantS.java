/*
 * Singleton MatchRule whose lazily cached code is shared by all five rule sets.
 */
package com.calldorado.lookup.rules.variant.kind;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class VariantS extends MatchRule {
   public static final VariantS instance = new VariantS();
   public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.VARIANT_S);

   public VariantS() {
      super(null);
   }

   /**
    * Returns the int form of the cached lazy Number, loading it on the first call.
    */
   @Override
   public int getCode() {
      return ((Number)codeLazy.getValue()).intValue();
   }
}
