/*
 * Holds the single stored tracker configuration as a Room row: addresses for cis and the data
 * collector, a minimum version and a cis refresh interval. The id is fixed at 0, so there is only
 * ever one key, and writes with REPLACE overwrite the same row. A fallback DEFAULT instance is
 * provided, and equality ignores the id.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.oblera.pulse.tracker.internal.utils.AssertionUtils;

@Entity(
        tableName = Configuration.TABLE_NAME
)
public class Configuration {
    static final String TABLE_NAME = "Configuration";

    static final String COLUMN_ID = "_id";

    static final String COLUMN_CIS = "cis";

    static final String COLUMN_DATA_COLLECTOR = "data_collector";

    static final String COLUMN_MIN_VERSION = "min_version";

    static final String COLUMN_CIS_REFRESH_INTERVAL = "cis_refresh_interval";

    @ColumnInfo(name = COLUMN_ID)
    @PrimaryKey
    final long id = 0L;

    @ColumnInfo(name = COLUMN_CIS)
    public final String cis;

    @ColumnInfo(name = COLUMN_DATA_COLLECTOR)
    public final String datacollector;

    @ColumnInfo(name = COLUMN_MIN_VERSION)
    public final Integer minVersion;

    @ColumnInfo(name = COLUMN_CIS_REFRESH_INTERVAL)
    public final Integer cisRefreshInterval;

    Configuration(long id, String cis, String datacollector, Integer minVersion, Integer cisRefreshInterval) {
        AssertionUtils.assertEquals("ID must be always 0L, was: " + id, 0L, id);

        this.cis = cis;
        this.datacollector = datacollector;
        this.minVersion = minVersion;
        this.cisRefreshInterval = cisRefreshInterval;
    }

    @Ignore
    public Configuration(String cis, String datacollector, Integer minVersion, Integer cisRefreshInterval) {
        // Supplies id 0, so code that creates a configuration never has to handle the key.
        this(0L, cis, datacollector, minVersion, cisRefreshInterval);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else {
            if (o != null) {
                // Requires an exact class match, so a subclass instance is never equal to a
                // Configuration.
                if (Configuration.class == o.getClass()) {
                    Configuration that = (Configuration)o;
                    if (this.cis != null) {
                        if (!this.cis.equals(that.cis)) {
                            return false;
                        }
                    } else if (that.cis != null) {
                        return false;
                    }

                    if (this.datacollector != null) {
                        if (!this.datacollector.equals(that.datacollector)) {
                            return false;
                        }
                    } else if (that.datacollector != null) {
                        return false;
                    }

                    if (this.minVersion != null) {
                        if (!this.minVersion.equals(that.minVersion)) {
                            return false;
                        }
                    } else if (that.minVersion != null) {
                        return false;
                    }

                    // The last field decides the result directly: two nulls match, and a single
                    // null does not.
                    if (this.cisRefreshInterval != null) {
                        return this.cisRefreshInterval.equals(that.cisRefreshInterval);
                    } else {
                        return that.cisRefreshInterval == null;
                    }
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0 and each step multiplies by 31; the same four fields as equals are
        // covered and id is left out.
        int result = this.cis != null ? this.cis.hashCode() : 0;
        result = 31 * result + (this.datacollector != null ? this.datacollector.hashCode() : 0);
        result = 31 * result + (this.minVersion != null ? this.minVersion.hashCode() : 0);
        result = 31 * result + (this.cisRefreshInterval != null ? this.cisRefreshInterval.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Configuration{cis='" + this.cis + '\'' + ", datacollector='" + this.datacollector + '\'' + ", minVersion=" + this.minVersion + ", cisRefreshInterval=" + this.cisRefreshInterval + '}';
    }

    /**
     * The refresh interval is 30 * 60 * 1000 = 1,800,000, and minVersion is 1.
     */
    public static final Configuration DEFAULT = new Configuration("https://cis.tracker.example/", "https://collector.tracker.example/", 1, 30 * 60 * 1000);
}
