/*
 * Gives each implementing class a getKoin that returns the container of the KoinApplication held
 * by CalldoradoSdk, replacing KoinComponent's default global lookup so injections resolve against
 * the SDK's own definitions.
 */
package com.calldorado.sdk.di;

import com.calldorado.sdk.CalldoradoSdk;

import org.jetbrains.annotations.NotNull;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public interface KoinAccess extends KoinComponent {
   @Override
   @NotNull
   default Koin getKoin() {
      return DefaultImpls.getKoin(this);
   }

   public static final class DefaultImpls {
      @NotNull
      public static Koin getKoin(@NotNull KoinAccess koinAccess) {
         return CalldoradoSdk.Companion.getKoinApplication().getKoin();
      }
   }
}
