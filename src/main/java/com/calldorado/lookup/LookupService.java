package com.calldorado.lookup;

import android.app.Application;
import android.content.Context;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Methods taking a trailing Continuation are Kotlin suspend functions seen from Java. The returned
 * Object is either the result or COROUTINE_SUSPENDED, in which case the result arrives through the
 * continuation. LookupServiceDefaultImpls passes null for an omitted str or callback.
 */
public interface LookupService {
    boolean isEnabled();

    @Nullable
    Object dailyMixRequests(@NotNull Context context, @Nullable String str, @NotNull Continuation continuation);

    @Nullable
    Object distractedDriving(@NotNull Context context, @NotNull Feature feature, @NotNull Origin origin, @Nullable String str, @Nullable LookupCallback lookupCallback, @NotNull Continuation continuation);

    @Nullable
    Object distractedDrivingWithList(@NotNull Context context, @NotNull Feature feature, @NotNull List list, @Nullable String str, @Nullable LookupCallback lookupCallback, @NotNull Continuation continuation);

    @Nullable
    Object fetchConfig(@NotNull Context context, @NotNull Continuation continuation);

    @Nullable
    Object initialize(@NotNull Context context, @NotNull Continuation continuation);

    void attachApplication(@NotNull Application application);

    @Nullable
    Object refresh(@NotNull Context context, @NotNull Continuation continuation);
}
