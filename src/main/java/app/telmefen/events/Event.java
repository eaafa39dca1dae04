package app.telmefen.events;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.UUID;

@Entity(tableName = "dora_events")
public final class Event {
    /**
     * An id of 0 is stored as NULL on insert, so SQLite assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "expiry_date")
    public long expiryDate; // expiry date of event

    @ColumnInfo(name = "name")
    public String name; //The name of the event

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "value_micros")
    public long valueMicros; //The value of the event, in micros

    @ColumnInfo(name = "currency_code")
    public String currencyCode;

    @ColumnInfo(name = "count")
    public int count; //The count of the event.

    @ColumnInfo(name = "time_stamp")
    public long timeStamp;

    @ColumnInfo(name = "uuid")
    public String uuid;

    @ColumnInfo(name = "individual_custom_params")
    public String individualCustomParams;

    @ColumnInfo(name = "config_version")
    public String configVersion;

    /**
     * Each new instance gets a random uuid; rows read back overwrite it with the stored value.
     */
    public Event() {
        uuid = UUID.randomUUID().toString();
    }

}
