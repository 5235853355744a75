/*
 * Shows the player controls as a dialog bound to the AudioPlayerUIViewModel of its host screen.
 * Clicks go to the view model, and each state it posts refreshes the title and the play/pause
 * icon; the audio universe button also closes the dialog.
 */
package com.velrotor.reader.base.audio.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velrotor.reader.R
import com.velrotor.reader.base.BaseKtActivity
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.di.CoreComponentWrapper

/**
 * The player controls as a dialog: the current title, play/pause and next, and a way to the audio
 * universe. Its host must be one of the app's screens, whose view model factory makes the
 * AudioPlayerUIViewModel it shares.
 */
class AudioPlayerUIBottomSheet : DialogFragment() {

    /**
     * Lazy, so the activity is read only after the fragment is attached; the cast requires a
     * BaseKtActivity host.
     */
    private val viewModel: AudioPlayerUIViewModel by lazy {
        (requireActivity() as BaseKtActivity).getViewModel(AudioPlayerUIViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that members are set while the fragment restores
        // itself.
        CoreComponentWrapper.getCoreComponent(requireActivity().application).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.audio_player_ui_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.audio_player_title)
        val playPause = view.findViewById<ImageButton>(R.id.audio_player_play_pause)
        playPause.setOnClickListener { viewModel.onPlayPauseClicked() }
        view.findViewById<View>(R.id.audio_player_next).setOnClickListener { viewModel.onNextClicked() }
        view.findViewById<View>(R.id.audio_player_universe).setOnClickListener {
            viewModel.onAudioUniverseClicked()
            dismiss()
        }
        // Observed with the view's lifecycle, so updates stop when the view is destroyed; the
        // title is read from the player itself, and the fallback text shows when nothing is
        // current.
        viewModel.playerState.observe(viewLifecycleOwner) { state ->
            title.text = viewModel.currentTitle() ?: getString(R.string.audio_player_nothing_playing)
            // Buffering counts as playing, so the button offers pause while the audio loads; Pause
            // and Idle show play.
            val playing = state is AudioPlayerHelper.AudioPlayerState.Playing || state is AudioPlayerHelper.AudioPlayerState.Buffering
            playPause.setImageResource(if (playing) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
        }
    }
}
