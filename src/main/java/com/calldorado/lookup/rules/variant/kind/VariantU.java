/*
 * Singleton MatchRule exposing a code that is resolved once through a Kotlin lazy.
 */
package com.calldorado.lookup.rules.variant.kind;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class VariantU extends MatchRule {
   public static final VariantU instance = new VariantU();
   public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.VARIANT_U);

   public VariantU() {
      super(null);
   }

   /**
    * Unboxes the cached value, and only the first call runs the supplier.
    */
   @Override
   public int getCode() {
      return ((Number)codeLazy.getValue()).intValue();
   }
}
