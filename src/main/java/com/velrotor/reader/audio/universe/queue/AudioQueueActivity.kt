/*
 * Hosts the audio queue: it injects itself from a new audio component built on the app's core
 * component and sets the shared audio layout. It adds an AudioQueueFragment only on a first start,
 * since after recreation the fragment manager restores it.
 */
package com.velrotor.reader.audio.universe.queue

import android.os.Bundle
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.R
import com.velrotor.reader.audio.universe.di.DaggerAudioComponent
import com.velrotor.reader.base.di.CoreComponentWrapper

/**
 * The user's audio queue.
 */
class AudioQueueActivity : BaseActivity() {

    override fun injectDaggerComponent() {
        DaggerAudioComponent.builder().coreComponent(CoreComponentWrapper.getCoreComponent(application)).build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.audio_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.audio_fragment_container, AudioQueueFragment()).commit()
        }
    }
}
