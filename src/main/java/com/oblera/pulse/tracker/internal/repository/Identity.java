/*
 * A Room entity for one row of the `Identity` table, holding an environment ID, a user ID, a JWE
 * token, two tracking-consent values, a change kind and a ready flag. All columns are final and
 * set only in the constructor, so a changed identity is stored as a new object written through the
 * DAO. `equals` and `hashCode` cover every column. `isReady()` checks that a ready row carries its
 * credentials, and `isTrackingAllowed()` combines the two consent values into one decision.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.IntDef;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.oblera.pulse.tracker.internal.utils.AssertionUtils;
import com.oblera.pulse.tracker.internal.utils.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Entity(tableName = Identity.TABLE_NAME)
public class Identity {

    static final String TABLE_NAME = "Identity";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_CHANGE_TYPE = "change_type";
    static final String COLUMN_JWE_TOKEN = "jwe_token";
    static final String COLUMN_USER_ID = "user_id";
    static final String COLUMN_ENVIRONMENT_ID = "environment_id";
    static final String COLUMN_READY = "ready";
    public static final int UNKNOWN = 0;
    public static final int ALLOW = 1;
    public static final int DENY = 2;
    static final String COLUMN_DO_TRACKING_APP = "do_tracking_app";
    static final String COLUMN_DO_TRACKING_CIS = "do_tracking_cis";

    /**
     * No auto-generation, so the caller supplies the id; the DAO's REPLACE strategy overwrites a
     * row with the same id.
     */
    @PrimaryKey
    @ColumnInfo(name = COLUMN_ID)
    public final long id;

    @ChangeType
    @ColumnInfo(name = COLUMN_CHANGE_TYPE)
    public final int changeType;

    @ColumnInfo(name = COLUMN_ENVIRONMENT_ID)
    public final String environmentId;

    @ColumnInfo(name = COLUMN_USER_ID)
    public final String userId;

    @ColumnInfo(name = COLUMN_JWE_TOKEN)
    public final String jweToken;

    @DoTracking
    @ColumnInfo(name = COLUMN_DO_TRACKING_APP)
    public final int doTrackingApp;

    @DoTracking
    @ColumnInfo(name = COLUMN_DO_TRACKING_CIS)
    public final int doTrackingCis;

    /**
     * Package-private; outside code reads it through `isReady()`, which also checks the
     * credentials invariant.
     */
    @ColumnInfo(name = COLUMN_READY)
    final boolean isReady;

    public static final int CHANGED_ALL = 0;
    public static final int CHANGED_ENVIRONMENT_ID = 1;
    public static final int CHANGED_USER_ID = 2;
    public static final int CHANGED_TRACKING = 3;

    public Identity(long id, @ChangeType int changeType, String environmentId, String userId, String jweToken,
                    @DoTracking int doTrackingApp, @DoTracking int doTrackingCis,
                    boolean isReady) {
        this.id = id;
        this.changeType = changeType;
        this.environmentId = environmentId;
        this.userId = userId;
        this.jweToken = jweToken;
        this.doTrackingApp = doTrackingApp;
        this.doTrackingCis = doTrackingCis;
        this.isReady = isReady;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes rather than using `instanceof`, so a subclass instance never
        // equals an `Identity`.
        if (o == null || Identity.class != o.getClass()) return false;

        Identity identity = (Identity) o;

        if (id != identity.id) return false;
        if (changeType != identity.changeType) return false;
        if (doTrackingApp != identity.doTrackingApp) return false;
        if (doTrackingCis != identity.doTrackingCis) return false;
        if (isReady != identity.isReady) return false;
        if (environmentId != null ? !environmentId.equals(identity.environmentId) : identity.environmentId != null)
            return false;
        if (userId != null ? !userId.equals(identity.userId) : identity.userId != null) return false;
        return jweToken != null ? jweToken.equals(identity.jweToken) : identity.jweToken == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its halves, then chains the same fields
        // `equals` compares, using multiplier 31.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + changeType;
        result = 31 * result + (environmentId != null ? environmentId.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (jweToken != null ? jweToken.hashCode() : 0);
        result = 31 * result + doTrackingApp;
        result = 31 * result + doTrackingCis;
        result = 31 * result + (isReady ? 1 : 0);
        return result;
    }

    public boolean isReady() {
        // Returns the stored flag; for a ready row it also asserts that the environment ID and JWE
        // token are non-empty.
        if (isReady) {
            AssertionUtils.assertTrue("Ready Identity must have non-null environment ID and JWE token",
                    !TextUtils.isEmpty(environmentId) && !TextUtils.isEmpty(jweToken));
            return true;
        }

        return false;
    }

    public boolean isTrackingAllowed() {
        // For example, app ALLOW with CIS UNKNOWN is allowed, both UNKNOWN is not, and a DENY on
        // either side always blocks tracking.
        boolean bothUnknown = doTrackingApp == UNKNOWN && doTrackingCis == UNKNOWN;
        boolean anyDeny = doTrackingApp == DENY || doTrackingCis == DENY;
        return !bothUnknown && !anyDeny;
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public String toString() {
        return "Identity{" +
                "id=" + id +
                ", changeType=" + changeType +
                ", environmentId='" + environmentId + '\'' +
                ", userId='" + userId + '\'' +
                ", jweToken='" + jweToken + '\'' +
                ", doTrackingApp=" + doTrackingApp +
                ", doTrackingCis=" + doTrackingCis +
                ", isReady=" + isReady +
                '}';
    }

    /**
     * Source retention means these annotations serve only lint and IDE checks and leave nothing at
     * runtime.
     */
    @IntDef({CHANGED_ALL, CHANGED_ENVIRONMENT_ID, CHANGED_USER_ID, CHANGED_TRACKING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChangeType {
    }

    @IntDef({UNKNOWN, ALLOW, DENY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DoTracking {
    }
}
