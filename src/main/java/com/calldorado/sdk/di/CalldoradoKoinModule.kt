/*
 * Registers SDK objects with Koin, all built from the Android context. SearchRepository is one
 * shared instance. WicController, WicOverlay and NetworkConnectivityMonitor are rebuilt on each
 * request, and the first two need a parameter from the caller.
 */
package com.calldorado.sdk.di

import android.view.WindowManager
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.ExperimentalComposeUiApi
import com.calldorado.base.network.NetworkConnectivityMonitor
import com.calldorado.sdk.localDB.dao.ContactDao
import com.calldorado.sdk.localDB.dao.LastCallerDao
import com.calldorado.sdk.services.CalldoradoForegroundService
import com.calldorado.sdk.ui.repository.SearchRepository
import com.calldorado.sdk.ui.ui.wic.WicController
import com.calldorado.sdk.ui.ui.wic.WicOverlay
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

@ExperimentalMaterialApi
@ExperimentalComposeUiApi
val sdkModule = module {

    // ContactDao and LastCallerDao must be declared in another loaded module, or resolving this
    // repository fails.
    single<SearchRepository> {
        SearchRepository(
            get<ContactDao>(),
            get<LastCallerDao>(),
            androidContext()
        )
    }
    // The service and window manager are passed as the first definition parameter
    factory { (service: CalldoradoForegroundService) ->
        WicController(
            androidContext(), service
        )
    }
    // Asking for an overlay without passing a WindowManager fails when Koin resolves it.
    factory { (manager: WindowManager) ->
        WicOverlay(
            androidContext(), manager
        )
    }

    factory<NetworkConnectivityMonitor> {
        NetworkConnectivityMonitor(androidContext())
    }
}
