/*
 * Shows the queue and what is playing, sharing AudioQueueViewModel with its activity. Each queue
 * value rebuilds the list and its item listeners. The player helper's state stream drives the
 * now-playing line; it is observed on the main thread and ended with the fragment's lifecycle. The
 * queue is read again in every onResume.
 */
package com.velrotor.reader.audio.universe.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import com.velrotor.reader.R
import com.velrotor.reader.audio.universe.di.DaggerAudioComponent
import com.velrotor.reader.base.BaseFragment
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.di.CoreComponentWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * The queued items and what is playing: a tap plays from the item on, a long tap takes it out of
 * the queue.
 */
class AudioQueueFragment : BaseFragment() {

    @Inject
    lateinit var audioRepository: AudioRepository

    /**
     * Set in onAttach by the component's inject(AudioQueueFragment), before onViewCreated
     * subscribes to its state stream.
     */
    @Inject
    lateinit var audioPlayerHelper: AudioPlayerHelper

    private val viewModel: AudioQueueViewModel by lazy { getSharedViewModel(AudioQueueViewModel::class.java) }

    override fun injectDaggerComponent() {
        DaggerAudioComponent.builder().coreComponent(CoreComponentWrapper.getCoreComponent(requireActivity().application)).build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.audio_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.audio_list_title).setText(R.string.audio_queue_title)
        view.findViewById<Button>(R.id.audio_list_action).apply {
            setText(R.string.audio_play_all)
            // Plays from the first queued item; with an empty or not yet loaded queue nothing
            // happens.
            setOnClickListener { viewModel.onPlayAllClicked() }
        }
        val nowPlaying = view.findViewById<TextView>(R.id.audio_list_now_playing)
        val list = view.findViewById<ListView>(R.id.audio_list)
        list.emptyView = view.findViewById<TextView>(R.id.audio_list_empty).apply { setText(R.string.audio_queue_empty) }
        viewModel.queue.observe(viewLifecycleOwner) { items ->
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items.map { it.title })
            list.setOnItemClickListener { _, _, position, _ -> viewModel.onItemClicked(items[position]) }
            // The view model filters the item out of its queue by mediaId, so the new value
            // rebuilds this list without it; returning true keeps a plain click from following.
            list.setOnItemLongClickListener { _, _, position, _ ->
                viewModel.onItemLongClicked(items[position])
                Toast.makeText(requireContext(), R.string.audio_removed_from_queue, Toast.LENGTH_SHORT).show()
                true
            }
        }
        // Each state event only prompts a fresh read of the current song from the helper; the
        // event's own value is not used.
        audioPlayerHelper.stateStream
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe {
                val title = audioPlayerHelper.currentPlayingSong()?.title
                // No current song hides the line; otherwise the title is shown in the
                // audio_now_playing format.
                nowPlaying.visibility = if (title == null) View.GONE else View.VISIBLE
                nowPlaying.text = title?.let { getString(R.string.audio_now_playing, it) }
            }
    }

    override fun onResume() {
        super.onResume()
        // Here rather than in onViewCreated, so coming back to the screen reads the stored queue
        // again.
        viewModel.loadQueue()
    }
}
