/*
 * Pairs the Boolean DataStore preference key "pref_switch_missed_call" with a default value of
 * true, offering a shared INSTANCE so every caller uses one fixed key and default.
 */
package com.calldorado.sdk.datastore;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.datastore.preferences.core.PreferencesKeys;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class MissedCallSwitchKey extends PreferenceItem<Boolean> {
   public static final int stability3 = 0;
   @NotNull
   public static final MissedCallSwitchKey INSTANCE = new MissedCallSwitchKey();

   public MissedCallSwitchKey() {
      super(PreferencesKeys.booleanKey("pref_switch_missed_call"), true);
   }
}
