package com.calldorado.sdk.localDB.dao.news

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.calldorado.sdk.localDB.model.news.NewsEntity
import com.calldorado.sdk.localDB.model.news.NewsItemMapper
import com.calldorado.sdk.network.news.models.Topic

@Dao
interface NewsDao {

    /**
     * On a primary key match, the stored row is replaced rather than the insert failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrReplaceAll(items: List<NewsEntity>)

    @Query("SELECT * FROM news WHERE topic_name = :topicName LIMIT :limit")
    suspend fun getLatestByTopic(topicName: String, limit: Int): List<NewsEntity>

    @Query("SELECT COUNT(*) FROM news WHERE topic_name = :topicName")
    suspend fun countByTopic(topicName: String): Int

    /**
     * SQLite DELETE takes no LIMIT by default, so the subquery selects the rows. A negative amount
     * means no bound in SQLite, so only positive values are passed.
     */
    @Query("DELETE FROM news WHERE id IN (SELECT id FROM news WHERE topic_name = :topicName ORDER BY id ASC LIMIT :amount)")
    suspend fun deleteOldestByTopic(topicName: String, amount: Int)

    /**
     * An empty list makes NOT IN true for every row, so every topic is deleted.
     */
    @Query("DELETE FROM news WHERE topic_name NOT IN (:allowedTopics)")
    suspend fun deleteTopicsNotIn(allowedTopics: List<String>)

    /**
     * Removes topics that are no longer allowed, trims each topic to the limit
     * and upserts the fetched items. All steps execute inside a single @Transaction.
     *
     * Returns: map of [topicName -> first headline title] for each topic that had fetched items.
     */
    @Transaction
    suspend fun syncTopicsWithLimit(
        topicsWithNews: Map<String, Topic?>,
        allowedTopics: List<String>,
        limit: Int
    ): HashMap<String, String> {
        // 1) Remove topics that are no longer allowed
        deleteTopicsNotIn(allowedTopics)

        val resultMap: HashMap<String, String> = hashMapOf()

        for ((rawTopic, remoteTopic) in topicsWithNews) {
            val topic = rawTopic ?: continue
            val localCount = countByTopic(topic)
            val incomingCount = remoteTopic?.headlines?.size ?: 0
            // For example, with limit 10, 7 stored and 5 incoming, total is 12 and 2 rows are
            // removed before the insert.
            val total = localCount + incomingCount

            // 2 — prune stored items if over limit
            if (total > limit) {
                deleteOldestByTopic(topic, total - limit)
            }

            // 3 — upsert headlines only if present
            val items = remoteTopic?.headlines
            // Null or empty headlines leave the topic pruned only and out of the result map.
            if (remoteTopic != null && items != null && items.isNotEmpty()) {
                val entities = NewsItemMapper.toLocalNewsItems(
                    items,
                    topic,
                    remoteTopic.topicNameLocale
                )
                insertOrReplaceAll(entities)
                // A null first title is stored as "".
                resultMap[topic] = items.first()?.title.orEmpty()
            }
        }

        return resultMap
    }

    /**
     * Runs every per-topic read in one transaction, so they all see the same data.
     */
    @Transaction
    suspend fun getLatestByTopics(topics: List<String>, limit: Int): HashMap<String, List<NewsEntity>> {
        val map = HashMap<String, List<NewsEntity>>()

        topics.forEach { topic ->
            val list = getLatestByTopic(topic, limit)
            // Topics with no rows get no key.
            if (list.isNotEmpty()) map[topic] = list
        }
        return map
    }
}
