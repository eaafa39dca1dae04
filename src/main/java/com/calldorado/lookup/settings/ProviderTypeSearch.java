package com.calldorado.lookup.settings;

import com.calldorado.lookup.LookupCodes;

public final class ProviderTypeSearch extends IntLimitProvider {
    public static final ProviderTypeSearch instance = new ProviderTypeSearch();

    public ProviderTypeSearch() {
        super(null);
    }

    @Override
    public int getLimit() {
        return LookupCodes.PROVIDER_TYPE_SEARCH;
    }
}
