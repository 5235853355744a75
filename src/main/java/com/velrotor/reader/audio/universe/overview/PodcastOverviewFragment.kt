/*
 * Lists one podcast's episodes by title and passes taps to a PodcastOverviewViewModel that it
 * shares with its activity. The podcast id goes from newInstance into the fragment's arguments,
 * and from there to loadPodcast, which runs after the observers are attached. The podcast LiveData
 * fills the title, and each episodes value rebuilds the adapter and both item listeners. The
 * action button opens the queue.
 */
package com.velrotor.reader.audio.universe.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import com.velrotor.reader.R
import com.velrotor.reader.audio.universe.di.DaggerAudioComponent
import com.velrotor.reader.base.BaseFragment
import com.velrotor.reader.base.di.CoreComponentWrapper

/**
 * The episodes of one podcast: a tap plays the episode, a long tap puts it in the queue.
 */
class PodcastOverviewFragment : BaseFragment() {

    companion object {
        private const val PODCAST_ID_KEY = "podcast_id.podcast_overview"

        fun newInstance(podcastId: String) = PodcastOverviewFragment().apply {
            arguments = bundleOf(PODCAST_ID_KEY to podcastId)
        }
    }

    /**
     * Lazy, so the view model is first fetched in onViewCreated, after onAttach has injected the
     * factory that getSharedViewModel uses.
     */
    private val viewModel: PodcastOverviewViewModel by lazy { getSharedViewModel(PodcastOverviewViewModel::class.java) }

    override fun injectDaggerComponent() {
        DaggerAudioComponent.builder().coreComponent(CoreComponentWrapper.getCoreComponent(requireActivity().application)).build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.audio_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.audio_list_title)
        view.findViewById<Button>(R.id.audio_list_action).apply {
            setText(R.string.audio_queue_title)
            setOnClickListener { viewModel.onQueueClicked() }
        }
        val list = view.findViewById<ListView>(R.id.audio_list)
        list.emptyView = view.findViewById<TextView>(R.id.audio_list_empty).apply { setText(R.string.audio_podcast_empty) }
        viewModel.podcast.observe(viewLifecycleOwner) { podcast -> title.text = podcast?.title.orEmpty() }
        // The listeners capture this list, so a position always indexes the same list the adapter
        // shows, until a newer value replaces both together.
        viewModel.episodes.observe(viewLifecycleOwner) { episodes ->
            list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, episodes.map { it.title })
            list.setOnItemClickListener { _, _, position, _ -> viewModel.onEpisodeClicked(episodes[position]) }
            list.setOnItemLongClickListener { _, _, position, _ ->
                viewModel.onEpisodeLongClicked(episodes[position])
                Toast.makeText(requireContext(), R.string.audio_added_to_queue, Toast.LENGTH_SHORT).show()
                // Returning true consumes the long press, so no ordinary click follows it.
                true
            }
        }
        // Runs on every view creation, including after rotation; an empty id is passed on as it
        // is.
        viewModel.loadPodcast(requireArguments().getString(PODCAST_ID_KEY, ""))
    }
}
