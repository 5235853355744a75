/*
 * Declares the Room schema at version 2 over the Event, Identity and Configuration entities, with
 * one DAO accessor per area; Room supplies the concrete implementation.
 */
package com.oblera.pulse.tracker.internal.repository;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

@Database(entities = {Event.class, Identity.class, Configuration.class}, version = 2)
public abstract class PulseDatabase extends RoomDatabase {
  public abstract EventDao eventDao();

  public abstract ConfigurationDao configurationDao();

  public abstract CleanerDao cleanerDao();

  public abstract IdentityDao identityDao();

  // The on-disk provider registers this migration.
  static final Migration MIGRATION_1_2 = new Migration1To2();
}
