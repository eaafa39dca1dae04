package com.calldorado.sdk.ui.ui.aftercall;

import androidx.compose.animation.ExperimentalAnimationApi;
import androidx.compose.material.ExperimentalMaterialApi;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.ExperimentalComposeUiApi;
import androidx.lifecycle.Observer;

import com.calldorado.sdk.ui.CallerIDActivity;

import org.jetbrains.annotations.NotNull;

@ExperimentalAnimationApi
@ExperimentalMaterialApi
@ExperimentalComposeUiApi
@StabilityInferred(parameters = 0)
public final class AftercallLifecycleObserver {
    public static final int stabilityBits = 8;
    @NotNull
    public final CallerIDActivity activity;
    @NotNull
    public LifecycleEvent lifecycleState;
    @NotNull
    public final Observer<AftercallState<Object>> observer;
    @NotNull
    public final AfterCallViewModel viewModel;

    public AftercallLifecycleObserver(@NotNull CallerIDActivity activity) {
        this.activity = activity;
        // Starts at ON_CREATE, matching the loading state.
        this.lifecycleState = LifecycleEvent.ON_CREATE;
        this.viewModel = activity.getAftercallViewModel();
        // Kept in a field so unobserve passes the exact instance registered in the constructor.
        this.observer = state -> onStateChanged(this, state);
        activity.getAftercallViewModel().getCardStates().l(this.observer);
    }

    /**
     * Maps card states to lifecycle events: Loading to ON_CREATE, Error to ON_DESTROY, Empty to
     * ON_PAUSE, Success to ON_RESUME. Any other state leaves lifecycleState unchanged.
     */
    public static final void onStateChanged(AftercallLifecycleObserver handler, AftercallState state) {
        if (state instanceof AftercallState.LoadingState) {
            handler.lifecycleState = LifecycleEvent.ON_CREATE;
        } else if (state instanceof AftercallState.ErrorState) {
            handler.lifecycleState = LifecycleEvent.ON_DESTROY;
        } else if (state instanceof AftercallState.EmptyState) {
            handler.lifecycleState = LifecycleEvent.ON_PAUSE;
        } else if (state instanceof AftercallState.SuccessState) {
            handler.lifecycleState = LifecycleEvent.ON_RESUME;
            // trackAdClick runs only on a success state and only when consumePendingFlag returns
            // true.
            if (handler.viewModel.consumePendingFlag()) {
                handler.viewModel.trackAdClick();
            }
        }
    }

    @NotNull
    public final CallerIDActivity getActivity() {
        return this.activity;
    }

    @NotNull
    public final LifecycleEvent getLifecycleState() {
        return this.lifecycleState;
    }

    @NotNull
    public final AfterCallViewModel getViewModel() {
        return this.viewModel;
    }

    public final void setLifecycleState(@NotNull LifecycleEvent lifecycleEvent) {
        this.lifecycleState = lifecycleEvent;
    }

    public final void unobserve() {
        this.activity.getAftercallViewModel().getCardStates().p(this.observer);
    }
}
