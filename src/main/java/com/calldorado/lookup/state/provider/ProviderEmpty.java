package com.calldorado.lookup.state.provider;

import com.calldorado.lookup.dao2.config.ConfigSource;

/**
 * ConfigSource implementation with no state.
 */
public final class ProviderEmpty implements ConfigSource {
}
