package com.velrotor.reader.base.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.velrotor.reader.base.database.dao.AudioItemDao;
import com.velrotor.reader.base.database.dao.PodcastDao;
import com.velrotor.reader.base.model.room.AudioItem;
import com.velrotor.reader.base.model.room.Podcast;
import com.velrotor.reader.base.model.room.PodcastEpisode;

/**
 * The app's database. There is no annotation processing: VelrotorDatabase_Impl and the DAO
 * implementations are written by hand, so a new table needs its entity here, its DDL and schema
 * check in VelrotorDatabase_Impl, and a higher version with a migration.
 */
@Database(entities = {Podcast.class, PodcastEpisode.class, AudioItem.class}, version = 1, exportSchema = false)
public abstract class VelrotorDatabase extends RoomDatabase {
  public abstract PodcastDao podcastDao();

  public abstract AudioItemDao audioItemDao();
}
