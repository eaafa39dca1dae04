package com.calldorado.sdk.di

import android.content.Context
import android.content.pm.PackageManager
import androidx.room.Room
import com.calldorado.sdk.ads.AftercallAdManager
import com.calldorado.sdk.datastore.PreferencesRepository
import com.calldorado.sdk.localDB.CDODatabase
import com.calldorado.sdk.localDB.NewsDatabase
import com.calldorado.sdk.network.news.NewsApiClient
import com.calldorado.sdk.network.news.NewsApiConstants
import com.calldorado.sdk.network.search.SearchApiClient
import com.calldorado.sdk.network.search.SearchApiConstants
import com.calldorado.sdk.preferences.PreferenceStore
import com.calldorado.sdk.ui.ui.AfterCallUiConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Storage, network and config singletons of the SDK.
 */
object CoreModule {

    /** A base URL from the host manifest's meta-data, or the code's own host when it is not set. */
    fun baseUrl(context: Context, key: String, default: String): String = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(key) ?: default
    } catch (e: Exception) {
        default
    }

    fun getModule(): Module = module {
        single { PreferenceStore(androidContext()) }
        single { PreferencesRepository(androidContext()) }
        single {
            Room.databaseBuilder(androidContext(), CDODatabase::class.java, "cdo_database")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build()
        }
        single { get<CDODatabase>().getBlockWhitelistDao() }
        single { get<CDODatabase>().getBlockingBlacklistDao() }
        single { get<CDODatabase>().getBlockPrefixDao() }
        single { get<CDODatabase>().getBlockingNumberStartingWithDao() }
        single { get<CDODatabase>().getProfileDao() }
        single { get<CDODatabase>().getConsentDao() }
        single { get<CDODatabase>().getCallLogDao() }
        single { get<CDODatabase>().getSurveyDao() }
        single {
            Room.databaseBuilder(androidContext(), NewsDatabase::class.java, "cdo_news_database")
                .fallbackToDestructiveMigration().build()
        }
        single { get<NewsDatabase>().getNewsDao() }
        single { SearchApiClient(baseUrl(androidContext(), "com.calldorado.sdk.searchBaseUrl", SearchApiConstants.BASE_URL)) }
        single { NewsApiClient(baseUrl(androidContext(), "com.calldorado.sdk.newsBaseUrl", NewsApiConstants.BASE_URL)) }
        single { AfterCallUiConfig(androidContext()) }
        single { AftercallAdManager() }
    }
}

fun getSdkModule(): Module = sdkModule
