/*
 * Gives Room a statement that deletes one dora_events row by primary key. bind fills its single
 * placeholder with the event's id and ignores every other field.
 */
package app.telmefen.events;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EventDeletionAdapter extends EntityDeletionOrUpdateAdapter<Event> {
  public EventDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `dora_events` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Event value) {
    statement.bindLong(1, value.id);
  }
}
