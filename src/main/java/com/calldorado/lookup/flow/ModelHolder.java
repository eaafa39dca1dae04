/*
 * Immutable holder for one Model reference, fixed at construction.
 */
package com.calldorado.lookup.flow;

public final class ModelHolder {
    public final Model model;

    public ModelHolder(Model model) {
            super();
        this.model = model;
    }
}
