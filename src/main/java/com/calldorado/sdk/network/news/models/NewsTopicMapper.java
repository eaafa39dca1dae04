/*
 * Pairs each topic key from the list with its value looked up in the map, giving one
 * TopicsRequestModel per key in list order.
 */
package com.calldorado.sdk.network.news.models;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class NewsTopicMapper {
    @NotNull
    public static final List<TopicsRequestModel> mapToNewsTopics(@NotNull List<String> list, @NotNull final Map<String, String> map) {
        Iterable<String> iterable = list;
        ArrayList<TopicsRequestModel> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (String key : iterable) {
            // A key missing from the map yields null as the second argument; duplicate keys in the
            // list produce duplicate entries.
            arrayList.add(new TopicsRequestModel(key, map.get(key)));
        }
        return arrayList;
    }
}
