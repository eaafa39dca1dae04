/*
 * Room entity that maps one news headline to the news table. Every column is nullable, and each is
 * named explicitly in snake case, so renaming a Kotlin property leaves the schema unchanged.
 */
package com.calldorado.sdk.localDB.model.news

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "news")
data class NewsEntity(

    @ColumnInfo(name = "topic_name")
    val topicName: String?,

    @ColumnInfo(name = "topic_id")
    val topicId: String?,

    @ColumnInfo(name = "topic_name_locale")
    val topicNameLocale: String?,

    @ColumnInfo(name = "headline_id")
    val headlineId: String?,

    @ColumnInfo(name = "country")
    val country: String?,

    @ColumnInfo(name = "locale")
    val locale: String?,

    @ColumnInfo(name = "published_timestamp")
    val publishedTimestamp: String?,

    @ColumnInfo(name = "title")
    val title: String?,

    @ColumnInfo(name = "description")
    val description: String?,

    @ColumnInfo(name = "content")
    val content: String?,

    @ColumnInfo(name = "image_url")
    val imageUrl: String?,

    @ColumnInfo(name = "provider_headline_url")
    val providerHeadlineUrl: String?,

    @ColumnInfo(name = "source_name")
    val sourceName: String?,

    @ColumnInfo(name = "source_headline_url")
    val sourceHeadlineUrl: String?

) {

    /**
     * Declared outside the constructor, so rows with the same content compare equal whatever their
     * ids. With 0, Room assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var newsId: Int = 0

}
