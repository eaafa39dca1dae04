/*
 * Singleton MatchRule whose code comes from a lazily read constant. It is listed first in all five
 * rule sets.
 */
package com.calldorado.lookup.rules.variant.kind;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class VariantA extends MatchRule {
   public static final VariantA instance = new VariantA();
   public static final Lazy codeLazy = LazyKt.lazy(() -> com.calldorado.lookup.LookupCodes.VARIANT_A);

   public VariantA() {
      super(null);
   }

   /**
    * Unboxes the cached lazy value.
    */
   @Override
   public int getCode() {
      return ((Number)codeLazy.getValue()).intValue();
   }
}
