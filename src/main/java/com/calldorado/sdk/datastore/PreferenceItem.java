/*
 * Couples a typed DataStore Preferences key with the value meant as its default, both fixed at
 * construction in public final fields that the getters return unchanged; each subclass pins a key
 * name, its value type and a default.
 */
package com.calldorado.sdk.datastore;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.datastore.preferences.core.Preferences;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public class PreferenceItem<T> {
   public static final int stability = 8;
   public final T defaultValue;
   @NotNull
   public final Preferences.Key<T> key;

   public PreferenceItem(@NotNull Preferences.Key<T> key, T defaultValue) {
      this.key = key;
      this.defaultValue = defaultValue;
   }

   public final T getDefaultValue() {
      return this.defaultValue;
   }

   @NotNull
   public final Preferences.Key<T> getKey() {
      return this.key;
   }
}
