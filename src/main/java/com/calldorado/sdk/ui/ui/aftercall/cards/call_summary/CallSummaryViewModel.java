/*
 * Exposes a call-summary repository's state to Compose and forwards summary requests to it. The
 * constructor stores the object repository.getState() returns, so getState hands out that same
 * object and not a copy.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.call_summary;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModel;

import com.calldorado.sdk.ui.util.Resource;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class CallSummaryViewModel extends ViewModel {
    public static final int $stable = 8;
    @NotNull
    public final CallSummaryRepository repository;
    @NotNull
    public final MutableState<Resource<String>> state;

    public CallSummaryViewModel(@NotNull CallSummaryRepository repository) {
        this.repository = repository;
        state = repository.getState();
    }

    @NotNull
    public final MutableState<Resource<String>> getState() {
        return state;
    }

    /**
     * Passes all three strings unchanged to fetchSummary and returns nothing, so any result has to
     * be observed through state.
     */
    public final void submitEntry(@NotNull String perspective, @NotNull String numberInApp, @NotNull String configId) {
        repository.fetchSummary(perspective, numberInApp, configId);
    }
}
