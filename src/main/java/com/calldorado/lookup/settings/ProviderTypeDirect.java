package com.calldorado.lookup.settings;

import com.calldorado.lookup.LookupCodes;

public final class ProviderTypeDirect extends IntLimitProvider {
    public static final ProviderTypeDirect instance = new ProviderTypeDirect();

    public ProviderTypeDirect() {
        super(null);
    }

    @Override
    public int getLimit() {
        return LookupCodes.PROVIDER_TYPE_DIRECT;
    }
}
