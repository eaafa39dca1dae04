/*
 * Default search service address for the no-argument SearchApiClient constructor.
 */
package com.calldorado.sdk.network.search;

import org.jetbrains.annotations.NotNull;

public final class SearchApiConstants {
    @NotNull
    public static final String BASE_URL = "https://callerid-api.sdk-vendor.example";
}
