package com.calldorado.lookup.callback.model;

import com.calldorado.lookup.state.BaseDatabase;

/**
 * Represents the default result object used by the library.
 */
public final class DefaultResult extends BaseDatabase {
}
