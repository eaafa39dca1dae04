/*
 * Turns network Headline objects into NewsEntity rows for local storage, one row per non-null
 * headline, keeping the input order.
 */
package com.calldorado.sdk.localDB.model.news;

import java.util.ArrayList;
import java.util.List;

import com.calldorado.sdk.network.news.models.Headline;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NewsItemMapper {
    @NotNull
    public static final List<NewsEntity> toLocalNewsItems(@NotNull List<Headline> list, @NotNull String value, @Nullable String optionalValue) {
        // Null headlines are skipped, so the result can be shorter than the input; an empty input
        // gives an empty list.
        Iterable<Headline> nonNullHeadlines = CollectionsKt.filterNotNull(list);
        ArrayList<NewsEntity> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonNullHeadlines, 10));
        for (Headline headline : nonNullHeadlines) {
            // The two strings from the caller go into the first and third constructor slots of
            // every entity; all other arguments are copied from the headline.
            arrayList.add(new NewsEntity(value, headline.getTopicId(), optionalValue, headline.getHeadlineId(), headline.getCountry(), headline.getLocale(), headline.getPublishedTimestamp(), headline.getTitle(), headline.getDescription(), headline.getContent(), headline.getImageUrl(), headline.getProviderHeadlineUrl(), headline.getSourceName(), headline.getSourceHeadlineUrl()));
        }
        return arrayList;
    }
}
