/*
 * Stores and reads news rows for NewsDao on a Room database, turning each call into SQL that runs
 * through CoroutinesRoom.execute so the suspending caller resumes with the result. Reads bind
 * their parameters into a pooled RoomSQLiteQuery before dispatch and map cursor rows back into
 * NewsEntity objects. Writes wrap their statement in an explicit transaction. The insert and the
 * oldest-row delete statements are built once in the constructor and reused on every call.
 * getLatestByTopics and syncTopicsWithLimit instead run the interface's default implementation
 * inside withTransaction, so the database work they do shares one transaction.
 */
package com.calldorado.sdk.localDB.dao.news;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calldorado.sdk.localDB.model.news.NewsEntity;
import com.calldorado.sdk.network.news.models.Topic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NewsDaoImpl implements NewsDao {
    /**
     * Database handed to both statement helpers in the constructor and queried, or wrapped in a
     * transaction, by every method below.
     */
    public final RoomDatabase db;
    /**
     * Shared compiled DELETE that trims a topic's oldest rows; each use must acquire it, bind both
     * parameters, run it and release it so a later call can take it again.
     */
    public final SharedSQLiteStatement deleteAdapter;
    /**
     * Binds a NewsEntity's fields into the INSERT OR REPLACE statement; only insertOrReplaceAll
     * uses it.
     */
    public final EntityInsertionAdapter<NewsEntity> insertionAdapter;

    public NewsDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<NewsEntity>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that clashes on a unique key, such as an existing id,
                // delete and replace the old row. nullif(?, 0) turns an id of 0 into NULL so
                // SQLite assigns a fresh id: an entity with newsId 0 is added as a new row, while
                // one with newsId 7 overwrites row 7 if it exists.
                return "INSERT OR REPLACE INTO `news` (`topic_name`,`topic_id`,`topic_name_locale`,`headline_id`,`country`,`locale`,`published_timestamp`,`title`,`description`,`content`,`image_url`,`provider_headline_url`,`source_name`,`source_headline_url`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            // Parameter indices follow the column order in createQuery, 1 to 15. Each nullable
            // string is bound as SQL NULL when null, because bindString does not accept null. The
            // id goes last, into the nullif slot.
            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, NewsEntity newsEntity) {
                if (newsEntity.getTopicName() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, newsEntity.getTopicName());
                }
                if (newsEntity.getTopicId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, newsEntity.getTopicId());
                }
                if (newsEntity.getTopicNameLocale() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, newsEntity.getTopicNameLocale());
                }
                if (newsEntity.getHeadlineId() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, newsEntity.getHeadlineId());
                }
                if (newsEntity.getCountry() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, newsEntity.getCountry());
                }
                if (newsEntity.getLocale() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, newsEntity.getLocale());
                }
                if (newsEntity.getPublishedTimestamp() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, newsEntity.getPublishedTimestamp());
                }
                if (newsEntity.getTitle() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, newsEntity.getTitle());
                }
                if (newsEntity.getDescription() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, newsEntity.getDescription());
                }
                if (newsEntity.getContent() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, newsEntity.getContent());
                }
                if (newsEntity.getImageUrl() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, newsEntity.getImageUrl());
                }
                if (newsEntity.getProviderHeadlineUrl() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, newsEntity.getProviderHeadlineUrl());
                }
                if (newsEntity.getSourceName() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, newsEntity.getSourceName());
                }
                if (newsEntity.getSourceHeadlineUrl() == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, newsEntity.getSourceHeadlineUrl());
                }
                // newsId is bound as a long; a value of 0 becomes NULL through nullif in the
                // query, which lets the database pick the id.
                supportSQLiteStatement.bindLong(15, newsEntity.getNewsId());
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Removes the limit rows with the smallest ids in one topic: with ids 3, 5 and 9
                // and limit 2, rows 3 and 5 are deleted and 9 stays. A limit above the row count
                // deletes all of that topic's rows.
                return "DELETE FROM news WHERE id IN (SELECT id FROM news WHERE topic_name = ? ORDER BY id ASC LIMIT ?)";
            }
        };
    }

    /**
     * No type converters are needed because every column is bound and read as a plain string or
     * integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Counts rows whose topic_name equals the argument. A null topic is bound as NULL, and = never
     * matches NULL, so that case counts 0.
     */
    @Override
    public Object countByTopic(final String topicName, Continuation<? super Integer> continuation) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM news WHERE topic_name = ?", 1);
        if (topicName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, topicName);
        }
        // false runs this read outside a transaction; the cancellation signal lets a cancelled
        // coroutine abort the running query.
        return CoroutinesRoom.execute(this.db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor cursor = DBUtil.query(NewsDaoImpl.this.db, query, false, null);
                try {
                    Integer count = null;
                    // COUNT(*) yields one row, so null comes back only if no row or a NULL value
                    // is returned.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        count = Integer.valueOf(cursor.getInt(0));
                    }
                    return count;
                } finally {
                    // Closing the cursor and releasing the query in finally returns the pooled
                    // RoomSQLiteQuery even when reading throws. Because the query is bound outside
                    // the callable, it serves exactly one execution.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteOldestByTopic(final String topicName, final int limit, Continuation<? super Unit> continuation) {
        // true tells Room this callable runs as a transaction, so it is dispatched on the
        // database's transaction context.
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                androidx.sqlite.db.SupportSQLiteStatement statement = NewsDaoImpl.this.deleteAdapter.acquire();
                String name = topicName;
                if (name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, name);
                }
                // limit is the number of rows to remove, bound to the subquery's LIMIT.
                statement.bindLong(2, limit);
                // endTransaction without a prior setTransactionSuccessful rolls back, so if
                // executeUpdateDelete throws nothing is deleted. The number of deleted rows is
                // discarded.
                NewsDaoImpl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    NewsDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NewsDaoImpl.this.db.endTransaction();
                    // Releasing in finally hands the shared statement back even after a failure.
                    NewsDaoImpl.this.deleteAdapter.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteTopicsNotIn(final List<String> topics, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The SQL is built at call time with one placeholder per list entry, so three
                // topics give NOT IN (?,?,?). The statement is compiled anew on each call rather
                // than shared.
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM news WHERE topic_name NOT IN (");
                StringUtil.appendPlaceholders(builder, topics.size());
                builder.append(")");
                androidx.sqlite.db.SupportSQLiteStatement compileStatement = NewsDaoImpl.this.db.compileStatement(builder.toString());
                // SQLite parameters start at 1, and index advances once per topic in list order,
                // so each topic lands on its own placeholder.
                int index = 1;
                for (String topic : topics) {
                    if (topic == null) {
                        compileStatement.bindNull(index);
                    } else {
                        compileStatement.bindString(index, topic);
                    }
                    index++;
                }
                // The delete commits only if executeUpdateDelete returns normally; a throw leaves
                // setTransactionSuccessful unreached and rolls the deletion back.
                NewsDaoImpl.this.db.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    NewsDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NewsDaoImpl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getLatestByTopic(final String topicName, final int limit, Continuation<? super List<NewsEntity>> continuation) {
        // Returns at most limit rows of the topic, in whatever order SQLite produces them, since
        // the query has no ORDER BY.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM news WHERE topic_name = ? LIMIT ?", 2);
        if (topicName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, topicName);
        }
        query.bindLong(2, limit);
        return CoroutinesRoom.execute(this.db, false, DBUtil.createCancellationSignal(), new Callable<List<NewsEntity>>() {
            @Override
            public List<NewsEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(NewsDaoImpl.this.db, query, false, null);
                try {
                    // Column positions are looked up by name once, before the loop, and every row
                    // is then read by index. getColumnIndexOrThrow fails at once if a column is
                    // missing from the result.
                    int topicNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "topic_name");
                    int topicIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "topic_id");
                    int topicNameLocaleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "topic_name_locale");
                    int headlineIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "headline_id");
                    int countryColumn = CursorUtil.getColumnIndexOrThrow(cursor, "country");
                    int localeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "locale");
                    int publishedTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "published_timestamp");
                    int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int contentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                    int imageUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                    int providerHeadlineUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "provider_headline_url");
                    int sourceNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "source_name");
                    int sourceHeadlineUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "source_headline_url");
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    // The list is sized to the cursor's row count; when nothing matches, an empty
                    // list is returned rather than null.
                    ArrayList<NewsEntity> newsList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Each text column is read as null when its cell is NULL, mirroring how
                        // bind writes null fields.
                        String rowTopicName = cursor.isNull(topicNameColumn) ? null : cursor.getString(topicNameColumn);
                        String topicId = cursor.isNull(topicIdColumn) ? null : cursor.getString(topicIdColumn);
                        String topicNameLocale = cursor.isNull(topicNameLocaleColumn) ? null : cursor.getString(topicNameLocaleColumn);
                        String headlineId = cursor.isNull(headlineIdColumn) ? null : cursor.getString(headlineIdColumn);
                        String country = cursor.isNull(countryColumn) ? null : cursor.getString(countryColumn);
                        String locale = cursor.isNull(localeColumn) ? null : cursor.getString(localeColumn);
                        String publishedTimestamp = cursor.isNull(publishedTimestampColumn) ? null : cursor.getString(publishedTimestampColumn);
                        String title = cursor.isNull(titleColumn) ? null : cursor.getString(titleColumn);
                        String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                        String content = cursor.isNull(contentColumn) ? null : cursor.getString(contentColumn);
                        String imageUrl = cursor.isNull(imageUrlColumn) ? null : cursor.getString(imageUrlColumn);
                        String providerHeadlineUrl = cursor.isNull(providerHeadlineUrlColumn) ? null : cursor.getString(providerHeadlineUrlColumn);
                        String sourceName = cursor.isNull(sourceNameColumn) ? null : cursor.getString(sourceNameColumn);
                        String sourceHeadlineUrl = cursor.isNull(sourceHeadlineUrlColumn) ? null : cursor.getString(sourceHeadlineUrlColumn);
                        NewsEntity newsEntity = new NewsEntity(rowTopicName, topicId, topicNameLocale, headlineId, country, locale, publishedTimestamp, title, description, content, imageUrl, providerHeadlineUrl, sourceName, sourceHeadlineUrl);
                        // The constructor takes no id, so the row's id is set afterwards, read
                        // with getInt.
                        newsEntity.setNewsId(cursor.getInt(idColumn));
                        newsList.add(newsEntity);
                    }
                    return newsList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertOrReplaceAll(final List<NewsEntity> newsList, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The whole list goes in through one transaction, so a failure on any entity rolls
                // back every row written by this call.
                NewsDaoImpl.this.db.beginTransaction();
                try {
                    NewsDaoImpl.this.insertionAdapter.insert(newsList);
                    NewsDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    NewsDaoImpl.this.db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getLatestByTopics(final List<String> topicList, final int amountToLoad, final Continuation<? super HashMap<String, List<NewsEntity>>> continuation) {
        // withTransaction runs the default NewsDao implementation as one transaction, so all
        // database work it performs commits or rolls back together. Its result map is passed
        // straight back to the caller.
        return RoomDatabaseKt.withTransaction(this.db, transactionContinuation -> NewsDao.DefaultImpls.getLatestByTopics(this, topicList, amountToLoad, transactionContinuation), continuation);
    }

    @Override
    public Object syncTopicsWithLimit(final Map<String, Topic> cleanedResultMap, final List<String> allowedTopics, final int nrOfMaxNewsToStore, final Continuation<? super HashMap<String, String>> continuation) {
        // The map, allowed topics and storage limit reach the default implementation unchanged.
        // Inside one transaction, the database work of the sync is applied all at once or not at
        // all.
        return RoomDatabaseKt.withTransaction(this.db, transactionContinuation -> NewsDao.DefaultImpls.syncTopicsWithLimit(this, cleanedResultMap, allowedTopics, nrOfMaxNewsToStore, transactionContinuation), continuation);
    }
}
