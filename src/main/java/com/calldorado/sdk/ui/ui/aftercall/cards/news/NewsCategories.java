/*
 * Holds the news category identifiers as lowercase string constants.
 */
package com.calldorado.sdk.ui.ui.aftercall.cards.news;

import org.jetbrains.annotations.NotNull;

public final class NewsCategories {
    /**
     * Its value is hyphenated, unlike its camel-case field name. Every other constant here equals
     * its field name exactly, so the names cannot be used to build the values.
     */
    @NotNull
    public static final String breakingNews = "breaking-news";
    @NotNull
    public static final String nation = "nation";
    @NotNull
    public static final String entertainment = "entertainment";
    @NotNull
    public static final String technology = "technology";
    @NotNull
    public static final String health = "health";
    @NotNull
    public static final String business = "business";
    @NotNull
    public static final String world = "world";
    @NotNull
    public static final String sports = "sports";
    @NotNull
    public static final String science = "science";
}
