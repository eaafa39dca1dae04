package com.calldorado.lookup.settings;

/**
 * The limit setting a backend answer carries; found back by its value.
 */
public abstract sealed class IntLimitProvider permits IntSettingVariant1, IntSettingVariant2, IntSettingVariant3, IntSettingVariant4, IntSettingVariant5, IntSettingVariant6, IntSettingVariant7, IntSettingVariant8, ProviderTypeDirect, ProviderTypeSearch, ProviderTypeWeb {
    protected IntLimitProvider(Object marker) {
    }

    public abstract int getLimit();
}
