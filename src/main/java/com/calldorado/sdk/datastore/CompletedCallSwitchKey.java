/*
 * Pairs the Boolean DataStore preference key "pref_switch_completed_call" with a default value of
 * true, and exposes one shared INSTANCE so callers all refer to the same key and default.
 */
package com.calldorado.sdk.datastore;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.datastore.preferences.core.PreferencesKeys;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class CompletedCallSwitchKey extends PreferenceItem<Boolean> {
   public static final int stability2 = 0;
   @NotNull
   public static final CompletedCallSwitchKey INSTANCE = new CompletedCallSwitchKey();

   public CompletedCallSwitchKey() {
      super(PreferencesKeys.booleanKey("pref_switch_completed_call"), true);
   }
}
