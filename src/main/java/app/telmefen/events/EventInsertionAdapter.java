/*
 * Builds the insert statement Room runs for each Event in a batch and binds all eleven columns in
 * one fixed order.
 */
package app.telmefen.events;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class EventInsertionAdapter extends EntityInsertionAdapter<Event> {
  public EventInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns an id of 0, the value of a new Event whose id was never set, into NULL,
    // so SQLite assigns the next rowid. A nonzero id is stored as given. OR IGNORE skips a row
    // that breaks a constraint instead of aborting.
    return "INSERT OR IGNORE INTO `dora_events` (`id`,`expiry_date`,`name`,`type`,`value_micros`,`currency_code`,`count`,`time_stamp`,`uuid`,`individual_custom_params`,`config_version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Event value) {
    // Bind indexes start at 1 and must follow the column order above; null strings are bound as
    // SQL NULL.
    statement.bindLong(1, value.id);
    statement.bindLong(2, value.expiryDate);
    if (value.name == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.name);
    }
    if (value.type == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, value.type);
    }
    statement.bindLong(5, value.valueMicros);
    if (value.currencyCode == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.currencyCode);
    }
    statement.bindLong(7, value.count);
    statement.bindLong(8, value.timeStamp);
    if (value.uuid == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, value.uuid);
    }
    if (value.individualCustomParams == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, value.individualCustomParams);
    }
    if (value.configVersion == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, value.configVersion);
    }
  }
}
