/*
 * Builds two Retrofit SearchApi implementations against the same base URL, both decoding responses
 * with Gson. They differ only in where asynchronous callbacks run: searchService uses Retrofit's
 * platform default, which is the main thread on Android, while searchServiceWithExecutor uses its
 * own background thread.
 */
package com.calldorado.sdk.network.search;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@StabilityInferred(parameters = 0)
public final class SearchApiClient {
    public static final int STABLE = 0;
    @NotNull
    public final SearchApi searchService;
    @NotNull
    public final SearchApi searchServiceWithExecutor;

    public SearchApiClient() {
        this(SearchApiConstants.BASE_URL);
    }

    /** baseUrl comes from the setting com.calldorado.sdk.searchBaseUrl, SearchApiConstants.BASE_URL by default. */
    public SearchApiClient(@NotNull String baseUrl) {
        searchService = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(SearchApi.class);
        // Callbacks through this service run one at a time, in delivery order, on a single thread;
        // each SearchApiClient instance creates its own such thread.
        searchServiceWithExecutor = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).callbackExecutor(Executors.newSingleThreadExecutor()).build().create(SearchApi.class);
    }

    @NotNull
    public final SearchApi getSearchService() {
        return this.searchService;
    }

    @NotNull
    public final SearchApi getSearchServiceWithExecutor() {
        return this.searchServiceWithExecutor;
    }
}
