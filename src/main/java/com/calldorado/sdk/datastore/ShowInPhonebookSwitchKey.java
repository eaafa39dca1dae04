/*
 * Pairs the Boolean DataStore preference key "pref_switch_show_in_phonebook" with a default value
 * of true, and exposes one shared INSTANCE so every caller refers to that same key and default.
 */
package com.calldorado.sdk.datastore;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.datastore.preferences.core.PreferencesKeys;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ShowInPhonebookSwitchKey extends PreferenceItem<Boolean> {
   public static final int stability5 = 0;
   @NotNull
   public static final ShowInPhonebookSwitchKey INSTANCE = new ShowInPhonebookSwitchKey();

   public ShowInPhonebookSwitchKey() {
      super(PreferencesKeys.booleanKey("pref_switch_show_in_phonebook"), true);
   }
}
