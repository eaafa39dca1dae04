/*
 * One-time startup of the lookup library from an Android Context. It stores the application
 * context, installs the default key provider and unblocks ad-id readers before the feature flag is
 * checked, so these steps run even when the library is disabled. Only after that check is
 * StartupBlock launched on the app scope.
 */
package com.calldorado.lookup.init;

import android.content.Context;

import com.calldorado.lookup.adid.AdIdRepository;
import com.calldorado.lookup.dao.AppScope;
import com.calldorado.lookup.dao.internal.context.ContextHolder;
import com.calldorado.lookup.flags.FeatureFlags;
import com.calldorado.lookup.loader.service.config.ConnectionConfig;
import com.calldorado.lookup.rules.DefaultKeyProviderKt;
import com.calldorado.lookup.session3.Keys;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public abstract class LookupInitializer {

    public static void initialize(Context applicationContext) {
        ContextHolder.context = applicationContext.getApplicationContext();

        Keys.provider = DefaultKeyProviderKt.getDefaultKeyProvider();

        // Where the ad-id repository finds the advertising id; its readers wait for this.
        AdIdRepository.INSTANCE.setConnectionHolder(new ConnectionConfig(ContextHolder.context, null));
        // Completing the signal after the holder is set means any reader it releases already finds
        // the connection config in place.
        AdIdRepository.INSTANCE.getReadySignal().complete(Unit.INSTANCE);

        // Skip everything if library is disabled
        if (FeatureFlags.isDisabled()) return;

        BuildersKt.launch(
                AppScope.INSTANCE.scope,
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new StartupBlock(applicationContext, null)
        );
    }
}
