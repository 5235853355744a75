package com.oblera.pulse.tracker.internal.repository;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migrate from the initial version (v1) to the second (v2).
 * <p>Changes:</p>
 * <ul>
 * <li>Add the "ready" column to "Identity" and mark existing rows ready when both environment id and JWE token are set</li>
 * <li>Recreate the "Event" table and its index, keeping the existing rows</li>
 * <li>Add the "Configuration" table</li>
 * </ul>
 */
class Migration1To2 extends Migration {

  Migration1To2() {
    super(1, 2);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    // NOT NULL needs a default so that existing rows can take the new column; they start as not
    // ready.
    database.execSQL("ALTER TABLE `Identity` ADD COLUMN `ready` INTEGER NOT NULL DEFAULT 0");
    // Rows lacking either environment id or JWE token stay at 0.
    database.execSQL("UPDATE `Identity` SET `ready`=1 WHERE (`environment_id` IS NOT NULL AND `jwe_token` IS NOT NULL)");
    // The index must be dropped first, since its name is reused on the rebuilt table and index
    // names are unique in a database.
    database.execSQL("DROP INDEX `index_Event_identity_ref`");
    database.execSQL("ALTER TABLE `Event` RENAME TO `Event_tmp`");
    database.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `body` TEXT NOT NULL, `identity_ref` INTEGER NOT NULL, `ready` INTEGER NOT NULL)");
    database.execSQL("CREATE INDEX `index_Event_identity_ref` ON `Event` (`identity_ref`)");
    // SELECT * copies by position, so Event_tmp must have exactly these four columns in this
    // order.
    database.execSQL("INSERT INTO `Event` SELECT * FROM `Event_tmp`");
    database.execSQL("DROP TABLE `Event_tmp`");
    database.execSQL("CREATE TABLE IF NOT EXISTS `Configuration` (`_id` INTEGER NOT NULL, `cis` TEXT, `data_collector` TEXT, `min_version` INTEGER, `cis_refresh_interval` INTEGER, PRIMARY KEY(`_id`))");
  }
}
