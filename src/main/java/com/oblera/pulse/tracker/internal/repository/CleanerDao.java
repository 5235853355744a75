/*
 * Caps the Event and Identity tables by deleting all but the newest rows by _id, with both
 * deletions in one Room transaction.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Transaction;

@Dao
public abstract class CleanerDao {

    @Transaction
    public void clean(int maxEventRows, int maxIdentityRows) {
        trimEvents(maxEventRows);
        trimIdentities(maxIdentityRows);
    }

    /**
     * For ids 1 to 10 and maxEvents 3, OFFSET 3 selects 7 and ids up to 7 are deleted, leaving 8
     * to 10; with 3 or fewer rows the subquery yields NULL and nothing is deleted.
     */
    @Query("DELETE FROM " + Event.TABLE_NAME + " WHERE " + Event.COLUMN_ID + " <= (SELECT " + Event.COLUMN_ID + " FROM " + Event.TABLE_NAME + " ORDER BY " + Event.COLUMN_ID + " DESC LIMIT 1 OFFSET :maxEvents)")
    protected abstract void trimEvents(int maxEvents);

    @Query("DELETE FROM Identity WHERE _id <= (SELECT _id FROM Identity ORDER BY _id DESC LIMIT 1 OFFSET :maxIdentities)")
    protected abstract void trimIdentities(int maxIdentities);
}
