/*
 * Hosts the podcast overview: it injects itself from a new audio component built on the app's core
 * component, sets the shared audio layout and places a PodcastOverviewFragment for the requested
 * podcast.
 */
package com.velrotor.reader.audio.universe.overview

import android.os.Bundle
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.R
import com.velrotor.reader.audio.universe.di.DaggerAudioComponent
import com.velrotor.reader.base.di.CoreComponentWrapper

/**
 * One podcast and its episodes; the podcast's id comes in EXTRA_PODCAST_ID.
 */
class PodcastOverviewActivity : BaseActivity() {

    companion object {
        const val EXTRA_PODCAST_ID = "extra_podcast_id"
    }

    override fun injectDaggerComponent() {
        DaggerAudioComponent.builder().coreComponent(CoreComponentWrapper.getCoreComponent(application)).build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.audio_activity)
        // Only on a first start; after recreation the fragment manager restores the fragment with
        // its arguments.
        if (savedInstanceState == null) {
            // A missing extra becomes an empty id.
            val podcastId = intent.getStringExtra(EXTRA_PODCAST_ID) ?: ""
            supportFragmentManager.beginTransaction().replace(R.id.audio_fragment_container, PodcastOverviewFragment.newInstance(podcastId)).commit()
        }
    }
}
