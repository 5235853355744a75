/*
 * Declares the Room queries for podcasts and their episodes, grouped by a source string. Episodes
 * reach their podcast only through podcastId, so deleteEpisodesFromSource must run before
 * deletePodcastsFromSource. Its subquery finds the episodes through the source's Podcast rows, and
 * once those rows are gone it matches nothing. The three PodcastWithEpisodes reads are
 * transactional, so each podcast and its episodes come from the same state of the database.
 */
package com.velrotor.reader.base.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.velrotor.reader.base.model.room.Podcast;
import com.velrotor.reader.base.model.room.PodcastEpisode;
import com.velrotor.reader.base.model.room.PodcastWithEpisodes;

import java.util.List;

@Dao
public abstract class PodcastDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertPodcasts(List<Podcast> podcasts);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertEpisodes(List<PodcastEpisode> episodes);

    @Query("DELETE FROM PodcastEpisode WHERE podcastId IN (SELECT id FROM Podcast WHERE source = :source)")
    public abstract void deleteEpisodesFromSource(String source);

    @Query("DELETE FROM Podcast WHERE source = :source")
    public abstract void deletePodcastsFromSource(String source);

    @Transaction
    @Query("SELECT * FROM Podcast WHERE source = :source ORDER BY title")
    public abstract List<PodcastWithEpisodes> getPodcastsFromSource(String source);

    @Transaction
    @Query("SELECT * FROM Podcast ORDER BY title")
    public abstract List<PodcastWithEpisodes> getAllPodcasts();

    /**
     * Returns null when no podcast has the id.
     */
    @Transaction
    @Query("SELECT * FROM Podcast WHERE id = :id")
    public abstract PodcastWithEpisodes getPodcastForId(String id);

    @Query("SELECT COUNT(*) FROM Podcast")
    public abstract int getCountOfPodcasts();
}
