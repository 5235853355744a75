package com.velrotor.reader.ui.kioskcontent.podcastmodule

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.R

/**
 * The podcast module card of the kiosk (layout kiosk_podcast_module): a title, the newest
 * episodes and a "show all" button. PodcastModuleViewModel.setupPodcastModule fills it.
 */
class PodcastModuleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * All views are nullable because findViewById returns null when the layout lacks an id.
     * Callers must check each one.
     */
    val podcastModuleContainer: View? = view.findViewById(R.id.podcast_card_container)
    val podcastModuleCard: View? = view.findViewById(R.id.podcast_card)
    val moduleTitleTextView: TextView? = view.findViewById(R.id.podcast_card_title)
    val showAllButton: TextView? = view.findViewById(R.id.podcast_card_show_all)
    /**
     * The layout manager is set once here, and only when the list exists in the layout.
     */
    val podcastModuleRecyclerView: RecyclerView? = view.findViewById<RecyclerView>(R.id.podcast_card_episodes)?.apply {
        layoutManager = LinearLayoutManager(context)
    }
}
