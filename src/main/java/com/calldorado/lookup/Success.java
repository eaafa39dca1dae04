/*
 * Successful result carrying one Feature, one Origin and a list of Signals, passing null to the
 * DomainRequestBase constructor. Each getter returns its stored reference unchanged.
 */
package com.calldorado.lookup;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class Success extends DomainRequestBase {
    @NotNull
    public final Feature type;
    @NotNull
    public final Origin origin;
    @NotNull
    public final List<Signal> signals;

    public Success(@NotNull Feature type, @NotNull Origin origin, @NotNull List<? extends Signal> signals) {
        super(null);
        this.type = type;
        this.origin = origin;
        // Unchecked cast of the caller's list: it is stored, not copied, so the caller's later
        // changes show through getSignals.
        this.signals = (List<Signal>) signals;
    }

    @NotNull
    public final Feature getType() {
        return this.type;
    }

    @NotNull
    public final List<Signal> getSignals() {
        return this.signals;
    }

    @NotNull
    public final Origin getOrigin() {
        return this.origin;
    }
}
