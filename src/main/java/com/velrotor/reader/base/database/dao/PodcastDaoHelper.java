package com.velrotor.reader.base.database.dao;

import androidx.annotation.Nullable;

import com.velrotor.reader.base.database.VelrotorDatabase;
import com.velrotor.reader.base.model.room.Podcast;
import com.velrotor.reader.base.model.room.PodcastEpisode;
import com.velrotor.reader.base.model.room.PodcastWithEpisodes;

import java.util.List;

/**
 * The stored podcasts. Every method reads or writes the database: call them off the main thread.
 */
public class PodcastDaoHelper {
    /**
     * Each method fetches the DAO from this database on every call.
     */
    private final VelrotorDatabase database;

    public PodcastDaoHelper(VelrotorDatabase database) {
        this.database = database;
    }

    /**
     * The podcasts of one feed; source is "directory/file".
     */
    public List<PodcastWithEpisodes> getPodcastsFromSource(String source) {
        return database.podcastDao().getPodcastsFromSource(source);
    }

    public List<PodcastWithEpisodes> getAllPodcasts() {
        return database.podcastDao().getAllPodcasts();
    }

    public int getCountOfPodcasts() {
        return database.podcastDao().getCountOfPodcasts();
    }

    @Nullable
    public PodcastWithEpisodes getPodcastForId(String podcastId) {
        return database.podcastDao().getPodcastForId(podcastId);
    }

    /**
     * Replaces what is stored for a feed with its current content, in one transaction, so that
     * podcasts and episodes dropped from the feed disappear.
     */
    public void replacePodcastsFromSource(String source, List<Podcast> podcasts, List<PodcastEpisode> episodes) {
        final PodcastDao dao = database.podcastDao();
        // The deletes must run before the inserts, and episodes must be deleted before podcasts.
        // If any step throws, the whole replacement rolls back and the old content stays. Empty
        // lists simply clear the source.
        database.runInTransaction(() -> {
            dao.deleteEpisodesFromSource(source);
            dao.deletePodcastsFromSource(source);
            // Inserts use REPLACE, so a row that conflicts with a stored one overwrites it instead
            // of failing.
            dao.insertPodcasts(podcasts);
            dao.insertEpisodes(episodes);
        });
    }
}
