/*
 * Sets the contract for an expandable card. Expansion flags and actions live in snapshot maps
 * keyed by integer, next to a swipe state and a card config. Callers can collapse, toggle, show an
 * action or reset the card.
 */
package com.calldorado.sdk.ui.ui.custom;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ExpandableCardState {
    @NotNull
    SnapshotStateMap<Integer, Boolean> getStateMap();

    boolean isExpanded();

    @NotNull
    FocusVisibilityState getSwipeState();

    @NotNull
    SnapshotStateMap<Integer, Function0<Unit>> getActions();

    void collapse();

    @NotNull
    CardConfig getCardConfig();

    /**
     * Being composable, this takes the Composer and changed-flags parameters that Compose passes
     * to each composable, so Java callers must supply them.
     */
    @Composable
    void toggleExpanded(boolean isExpand, @NotNull Function0<Unit> onExpand, @Nullable Composer composer, int changed);

    @Composable
    void showAction(@NotNull Function0<Unit> action, @Nullable Composer composer, int changed);

    void reset();
}
