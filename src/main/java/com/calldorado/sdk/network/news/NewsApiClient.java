/*
 * Wraps a single Retrofit-generated NewsApi, built once in the constructor with Gson decoding of
 * responses and then returned by getNewsService.
 */
package com.calldorado.sdk.network.news;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@StabilityInferred(parameters = 0)
public final class NewsApiClient {
    public static final int STABLE = 8;
    @NotNull
    public final NewsApi newsService;

    public NewsApiClient() {
        this(NewsApiConstants.BASE_URL);
    }

    /** baseUrl comes from the setting com.calldorado.sdk.newsBaseUrl, NewsApiConstants.BASE_URL by default. */
    public NewsApiClient(@NotNull String baseUrl) {
        // Retrofit's baseUrl throws IllegalArgumentException for a URL it cannot parse, so a bad
        // address fails here at construction rather than on the first request.
        newsService = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(NewsApi.class);
    }

    @NotNull
    public final NewsApi getNewsService() {
        return this.newsService;
    }
}
