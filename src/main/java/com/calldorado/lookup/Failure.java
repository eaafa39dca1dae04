/*
 * Failed result that keeps the Throwable it was built with, passing null to the DomainRequestBase
 * constructor.
 */
package com.calldorado.lookup;

import org.jetbrains.annotations.NotNull;

public final class Failure extends DomainRequestBase {
    @NotNull
    public final Throwable error;

    public Failure(@NotNull Throwable error) {
        super(null);
        this.error = error;
    }

    @NotNull
    public final Throwable getError() {
        return this.error;
    }
}
