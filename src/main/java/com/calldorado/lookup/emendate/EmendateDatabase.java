/*
 * Empty subclass giving the emendate classes their own BaseDatabase type.
 */
package com.calldorado.lookup.emendate;

import com.calldorado.lookup.state.BaseDatabase;

public final class EmendateDatabase extends BaseDatabase {}
