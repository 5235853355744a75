/*
 * Injects itself from an audio component built on the core component. It adds
 * AudioUniverseFragment only on a fresh start, since after recreation the fragment manager
 * restores the fragment already in the container.
 */
package com.velrotor.reader.audio.universe

import android.os.Bundle
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.R
import com.velrotor.reader.audio.universe.di.DaggerAudioComponent
import com.velrotor.reader.base.di.CoreComponentWrapper
import com.velrotor.reader.base.navigator.Navigator
import javax.inject.Inject

/**
 * The audio universe: every stored podcast, and the way to the audio queue.
 */
class AudioUniverseActivity : BaseActivity() {

    @Inject
    lateinit var navigator: Navigator

    override fun injectDaggerComponent() {
        // A new audio component is built for this injection.
        DaggerAudioComponent.builder().coreComponent(CoreComponentWrapper.getCoreComponent(application)).build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.audio_activity)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.audio_fragment_container, AudioUniverseFragment()).commit()
        }
    }
}
