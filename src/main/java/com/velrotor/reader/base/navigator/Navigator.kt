package com.velrotor.reader.base.navigator

import android.content.Context
import android.content.Intent
import com.velrotor.reader.audio.universe.AudioUniverseActivity
import com.velrotor.reader.audio.universe.overview.PodcastOverviewActivity
import com.velrotor.reader.audio.universe.queue.AudioQueueActivity

/**
 * Opens the audio screens. It starts them from the application context, so it may be called from
 * any thread and needs no activity.
 */
class Navigator(private val context: Context) {

    /**
     * The overview reads the podcast to show from this extra.
     */
    fun startPodcastOverviewActivity(podcastId: String) {
        start(Intent(context, PodcastOverviewActivity::class.java).putExtra(PodcastOverviewActivity.EXTRA_PODCAST_ID, podcastId))
    }

    fun startAudioUniverse() {
        start(Intent(context, AudioUniverseActivity::class.java))
    }

    fun startAudioQueue() {
        start(Intent(context, AudioQueueActivity::class.java))
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a non-activity context;
     * without it Android refuses to start the activity.
     */
    private fun start(intent: Intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
