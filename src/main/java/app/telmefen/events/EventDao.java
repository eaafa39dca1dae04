/*
 * Declares the Room operations on the dora_events table: batch inserts, reading at most 200 rows
 * in ascending id order, and deleting rows whose expiry_date is before a given time.
 */
package app.telmefen.events;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface EventDao {
    @Insert
    void insertEvents(List<Event> eventList);

    @Query("SELECT * FROM dora_events ORDER BY id ASC LIMIT 200")
    List<Event> getRecentEvents();

    @Query("DELETE FROM dora_events WHERE expiry_date < :currentTime")
    void deleteExpiredEvents(long currentTime);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void replaceEvents(List<Event> events);



}
