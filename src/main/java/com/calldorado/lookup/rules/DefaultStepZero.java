/*
 * Singleton StatusHolder built with 0 as its first constructor argument.
 */
package com.calldorado.lookup.rules;

public final class DefaultStepZero extends StatusHolder {
    public static final DefaultStepZero instance = new DefaultStepZero();

    public DefaultStepZero() {
        super(0, null);
    }
}
