package com.calldorado.lookup.model;

import com.calldorado.lookup.state.BaseDatabase;

/**
 * Represents an ErrorResult which is a final class extending the BaseDatabase class.
 */
public final class ErrorResult extends BaseDatabase {
}
