/*
 * Holds the default news service address used by the no-argument NewsApiClient constructor.
 */
package com.calldorado.sdk.network.news;

import org.jetbrains.annotations.NotNull;

public final class NewsApiConstants {
    @NotNull
    public static final String BASE_URL = "https://data-api.news-provider.example";
}
