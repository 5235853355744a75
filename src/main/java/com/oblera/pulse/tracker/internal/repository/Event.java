/*
 * Represents one stored event row: its body, the identity it belongs to and a ready flag, plus a
 * byte length of the body that is computed on construction but not stored. identity_ref is
 * indexed, which serves the per-identity lookups and deletions in EventDao.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.oblera.pulse.tracker.internal.utils.TextUtils;

import java.nio.charset.Charset;

@Entity(
        tableName = Event.TABLE_NAME,
        indices = {@Index(Event.COLUMN_IDENTITY_REF)}
)
public class Event {
    static final String TABLE_NAME = "Event";

    static final String COLUMN_ID = "_id";

    static final String COLUMN_BODY = "body";

    static final String COLUMN_IDENTITY_REF = "identity_ref";

    static final String COLUMN_READY = "ready";

    @ColumnInfo(name = COLUMN_ID)
    @PrimaryKey(autoGenerate = true)
    public final long id;

    @ColumnInfo(name = COLUMN_BODY)
    public final String body;

    // @Ignore keeps length out of the table, so it is recomputed from body with EVENT_CHARSET each
    // time Room builds an Event; getJsonLength returns it.
    @Ignore
    private final int length;

    @ColumnInfo(name = COLUMN_IDENTITY_REF)
    public final long identity;

    @ColumnInfo(name = COLUMN_READY)
    public final boolean isReady;

    public Event(long id, String body, long identity, boolean isReady) {
        this.id = id;
        this.body = body;
        this.length = TextUtils.getByteLength(body, EVENT_CHARSET);
        this.identity = identity;
        this.isReady = isReady;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o != null) {
                if (Event.class == o.getClass()) {
                    Event event = (Event)o;
                    // Compares the cheap primitive fields first and the body last.
                    if (this.id != event.id) {
                        return false;
                    } else if (this.identity != event.identity) {
                        return false;
                    } else if (this.isReady != event.isReady) {
                        return false;
                    } else if (this.length != event.length) {
                        return false;
                    } else {
                        return this.body.equals(event.body);
                    }
                }
            }

            return false;
        }
    }

    public int getJsonLength(){
        return length;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its two halves; for id 2^32 + 1 the halves
        // cancel and the result is 0.
        int result = (int)(this.id ^ this.id >>> 32);
        result = 31 * result + this.body.hashCode();
        result = 31 * result + (int)(this.identity ^ this.identity >>> 32);
        result = 31 * result + (this.isReady ? 1 : 0);
        result = 31 * result + this.length;
        return result;
    }

    @Override
    public String toString() {
        return "Event{id=" + this.id + ", body='" + this.body + '\'' + ", identity=" + this.identity + ", isReady=" + this.isReady + ", length=" + this.length + '}';
    }

    // The constructor passes this charset to getByteLength when it computes length.
    public static final Charset EVENT_CHARSET = Charset.forName("UTF-8");
}
