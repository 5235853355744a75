/*
 * Inflates the list layout and sets the title, the queue button and the empty text. It observes
 * the view model's podcasts: each emission rebuilds the adapter from the titles and resets the
 * click listener over that same list. Podcasts are reloaded on every resume. The queue and podcast
 * clicks go to the view model.
 */
package com.velrotor.reader.audio.universe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import com.velrotor.reader.R
import com.velrotor.reader.audio.universe.di.DaggerAudioComponent
import com.velrotor.reader.base.BaseFragment
import com.velrotor.reader.base.di.CoreComponentWrapper

/**
 * The list of podcasts; a tap opens the podcast.
 */
class AudioUniverseFragment : BaseFragment() {

    /**
     * Created on first access, which happens in onViewCreated.
     */
    private val viewModel: AudioUniverseViewModel by lazy { getSharedViewModel(AudioUniverseViewModel::class.java) }

    override fun injectDaggerComponent() {
        DaggerAudioComponent.builder().coreComponent(CoreComponentWrapper.getCoreComponent(requireActivity().application)).build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.audio_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.audio_list_title).setText(R.string.audio_universe_title)
        view.findViewById<Button>(R.id.audio_list_action).apply {
            setText(R.string.audio_queue_title)
            setOnClickListener { viewModel.onQueueClicked() }
        }
        val list = view.findViewById<ListView>(R.id.audio_list)
        // Shown by the ListView whenever the adapter is empty, including before the first
        // emission.
        list.emptyView = view.findViewById<TextView>(R.id.audio_list_empty).apply { setText(R.string.audio_universe_empty) }
        viewModel.podcasts.observe(viewLifecycleOwner) { podcasts ->
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, podcasts.map { it.podcast.title })
            // The listener captures this emission's list, so position indexes exactly the titles
            // the adapter shows.
            list.setOnItemClickListener { _, _, position, _ -> viewModel.onPodcastClicked(podcasts[position]) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up podcasts stored while another screen was in front.
        viewModel.loadPodcasts()
    }
}
