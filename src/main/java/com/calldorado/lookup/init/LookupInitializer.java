package com.calldorado.lookup.init;

import android.content.Context;

import com.calldorado.lookup.dao.AppScope;
import com.calldorado.lookup.dao.internal.context.ContextHolder;
import com.calldorado.lookup.dao.internal.context.DefaultKeyProvider;
import com.calldorado.lookup.flags.FeatureFlags;
import com.calldorado.lookup.session3.Keys;

import kotlinx.coroutines.j;

public abstract class LookupInitializer {

    /**
     * The context and key provider are set before the disabled check, so both are in place even
     * when the library is off.
     */
    public static void initialize(Context applicationContext) {
        ContextHolder.context = applicationContext.getApplicationContext();

        Keys.provider = DefaultKeyProvider.INSTANCE;

        // Skip everything if library is disabled
        if (FeatureFlags.isDisabled()) return;

        // Reached only when not disabled. StartupBlock gets the context as passed in, not its
        // application context.
        j.e(
                AppScope.scope,
                null,
                null,
                new StartupBlock(applicationContext, null),
                3,
                null
        );
    }
}
