/*
 * Contract for the aftercall screen's data: suspending lookups and edits keyed by phone number,
 * LiveData streams for caller, contact and settings state, and calls that reset, clear or stop the
 * repository.
 */
package com.calldorado.sdk.ui.repository;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.calldorado.sdk.localDB.model.Contact;
import com.calldorado.sdk.localDB.model.IncompleteCallHistoryModel;
import com.calldorado.sdk.localDB.model.LastCallModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AftercallRepository {
    /**
     * Seen from Java as a Kotlin suspend function. The returned Object is either the result or the
     * coroutine suspension marker, and the outcome is delivered through the continuation. The same
     * holds for every other method here that takes a Continuation.
     */
    @Nullable
    Object deleteNumber(@NotNull String phoneNumber, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object fetchDetails(@NotNull String phoneNumber, @NotNull Continuation<? super Contact> continuation);

    @NotNull
    String formatDuration(int hours, int minutes, int seconds);

    void handleIntent(@Nullable Intent intent, boolean isNewIntent);

    @Nullable
    Object insertNumber(@NotNull String phoneNumber, @NotNull Continuation<? super Unit> continuation);

    boolean isActive();

    void setSpam(boolean isSpam);

    void stop();

    void clear();

    void reset();

    @NotNull
    LiveData<LastCallModel> getCallerInfo();

    @NotNull
    LiveData<IncompleteCallHistoryModel> getContactLiveData();

    @NotNull
    LiveData<IncompleteCallHistoryModel> getSettingsLiveData();

    void refresh();

    @Nullable
    Object loadDetails(@NotNull String phoneNumber, @NotNull Continuation<? super Contact> continuation);

    void clearState();
}
