/*
 * Holds one provider's on/off flag and comma-separated condition string, both read from Firebase
 * Remote Config. fromProvider maps OPEN_SIGNAL, ELNEZO and OUTLOGIC to their own key pairs and
 * every other provider to the os_enable/os_conditions pair. getConditionList splits the string for
 * callers.
 */
package com.mp3.thirdParties;

import androidx.annotation.NonNull;

import com.calldorado.optin.ThirdPartyConstants;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProviderConfig {
    
    public static final String OS_ENABLE_KEY = "os_enable";
    public static final String OS_CONDITIONS_KEY = "os_conditions";
    public static final String CU_ENABLED_KEY = "cu_enabled";
    public static final String CU_CONDITIONS_KEY = "cu_conditions";
    public static final String OUTLOGIC_ENABLE_KEY = "outlogic_enable";
    public static final String OUTLOGIC_CONDITIONS_KEY = "outlogic_conditions";

    public boolean enabled;
    public String conditions;

    public ProviderConfig(boolean enabled, String conditionList) {
        this.enabled = enabled;
        this.conditions = conditionList;
    }

    public static ProviderConfig fromProvider(@NonNull ThirdPartyConstants.Providers providers) {
        // getInstance returns the shared Remote Config instance, so the values are whatever that
        // instance has activated at call time.
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();

        switch (providers) {
            case OPEN_SIGNAL:
                return new ProviderConfig(config.getBoolean(OS_ENABLE_KEY), config.getString(OS_CONDITIONS_KEY));
            case ELNEZO:
                return new ProviderConfig(config.getBoolean(CU_ENABLED_KEY), config.getString(CU_CONDITIONS_KEY));
            case OUTLOGIC:
                return new ProviderConfig(config.getBoolean(OUTLOGIC_ENABLE_KEY), config.getString(OUTLOGIC_CONDITIONS_KEY));
            default:
                return new ProviderConfig(config.getBoolean(OS_ENABLE_KEY), config.getString(OS_CONDITIONS_KEY));
        }
    }

    public List<String> getConditionList() {
        if (conditions == null) {
            return new ArrayList<>();
        }

        // Example: "a,b" gives [a, b], and "a,,b" keeps an empty middle entry. The list comes from
        // Arrays.asList and is fixed-size, so callers cannot add to it or remove from it.
        List<String> validValues = Arrays.asList(conditions.split(","));

        // An empty string splits to [""] and an all-comma string to [], and both become an empty list.
        if (validValues.isEmpty() || validValues.get(0).isEmpty()) {
            return new ArrayList<>();
        }

        return validValues;
    }

    public String getConditions() {
        return conditions;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
