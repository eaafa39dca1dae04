/*
 * Pairs the Boolean DataStore preference key "pref_switch_unknown_caller" with a default value of
 * true, and exposes one shared INSTANCE so every caller refers to that key and default.
 */
package com.calldorado.sdk.datastore;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.datastore.preferences.core.PreferencesKeys;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class UnknownCallerSwitchKey extends PreferenceItem<Boolean> {
   public static final int stability6 = 0;
   @NotNull
   public static final UnknownCallerSwitchKey INSTANCE = new UnknownCallerSwitchKey();

   public UnknownCallerSwitchKey() {
      super(PreferencesKeys.booleanKey("pref_switch_unknown_caller"), true);
   }
}
