package com.calldorado.lookup.settings;

import com.calldorado.lookup.LookupCodes;

public final class ProviderTypeWeb extends IntLimitProvider {
    public static final ProviderTypeWeb instance = new ProviderTypeWeb();

    public ProviderTypeWeb() {
        super(null);
    }

    @Override
    public int getLimit() {
        return LookupCodes.PROVIDER_TYPE_WEB;
    }
}
