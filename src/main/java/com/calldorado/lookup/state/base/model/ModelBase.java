package com.calldorado.lookup.state.base.model;

import com.calldorado.lookup.state.BaseDatabase;

/**
 * Concrete BaseDatabase subclass that adds no members.
 */
public final class ModelBase extends BaseDatabase {
}
