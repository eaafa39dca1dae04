/*
 * Gives Compose the reminder state held by a ReminderScheduler and forwards reminder actions to
 * it.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.reminder;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModel;

import com.calldorado.sdk.localDB.model.RemindersModel;
import com.calldorado.sdk.ui.util.Resource;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ReminderViewModel extends ViewModel {
    public static final int $stable = 8;
    @NotNull
    public final ReminderScheduler repository;
    @NotNull
    public final MutableState<Resource<RemindersModel>> state;

    public ReminderViewModel(@NotNull ReminderScheduler repository) {
        this.repository = repository;
        // Stores the state object the scheduler returns, so getState exposes that same object.
        state = repository.getReminderState();
    }

    @NotNull
    public final MutableState<Resource<RemindersModel>> getState() {
        return state;
    }

    /**
     * Passes dateTime through as a long without any conversion, together with the message.
     */
    public final void scheduleReminder(long dateTime, @NotNull String message) {
        repository.addReminder(dateTime, message);
    }

    /**
     * Calls loadReminderState on the scheduler, not its clearReminder; the scheduler's
     * clearReminder is reached through dismissReminder.
     */
    public final void clearReminder() {
        repository.loadReminderState();
    }

    public final void dismissReminder() {
        repository.clearReminder();
    }
}
