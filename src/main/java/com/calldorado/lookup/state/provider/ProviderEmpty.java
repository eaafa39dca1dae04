package com.calldorado.lookup.state.provider;

import com.calldorado.lookup.config.source.ConfigSource;

/**
 * ConfigSource implementation with no state.
 */
public final class ProviderEmpty implements ConfigSource {
}
