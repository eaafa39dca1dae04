/*
 * Supplies the shared prepared statement that deletes events whose expiry_date is strictly before
 * the bound time.
 */
package app.telmefen.events;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ExpiredEventsDeleter extends SharedSQLiteStatement {
  public ExpiredEventsDeleter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM dora_events WHERE expiry_date < ?";
  }
}
