/*
 * Singleton StatusHolder built with the value 1 as its first argument.
 */
package com.calldorado.lookup.rules;

public final class DefaultStepOne extends StatusHolder {
    public static final DefaultStepOne instance = new DefaultStepOne();

    public DefaultStepOne() {
        super(1, null);
    }
}
