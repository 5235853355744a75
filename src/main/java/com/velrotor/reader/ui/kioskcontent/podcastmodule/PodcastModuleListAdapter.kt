/*
 * Shows PodcastKioskItem rows in a RecyclerView, and each item binds itself to its row holder. As
 * a ListAdapter it diffs submitted lists with DIFF_CALLBACK: rows match when their mediaIds are
 * equal, and a row is unchanged when the episodes are equal. getItemId gives each row its
 * episode's hashCode as an id.
 */
package com.velrotor.reader.ui.kioskcontent.podcastmodule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.R

/**
 * The episode rows of the kiosk's podcast module. Item ids are the episodes' hash codes, which
 * PodcastModuleViewModel uses to find the row of the playing episode (with setHasStableIds(true)).
 */
class PodcastModuleListAdapter : ListAdapter<PodcastKioskItem, PodcastModuleListAdapter.PodcastModuleItemViewHolder>(DIFF_CALLBACK) {

    /**
     * Each row's views are looked up once, when the holder is created.
     */
    class PodcastModuleItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.podcast_episode_title)
        val subtitle: TextView = view.findViewById(R.id.podcast_episode_subtitle)
        val progress: ProgressBar = view.findViewById(R.id.podcast_episode_progress)
        val playButton: ImageButton = view.findViewById(R.id.podcast_episode_play)
        val downloadButton: Button = view.findViewById(R.id.podcast_episode_download)
    }

    /**
     * Equal episodes give equal ids, but two different episodes can share a hash code.
     * RecyclerView uses these ids only when stable ids are switched on.
     */
    override fun getItemId(position: Int): Long = getItem(position).podcastEpisode.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PodcastModuleItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.kiosk_podcast_episode_item, parent, false))

    override fun onBindViewHolder(holder: PodcastModuleItemViewHolder, position: Int) {
        getItem(position).bind(holder)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PodcastKioskItem>() {
            // Matching on mediaId makes an edited episode an update of its row, not a removal plus
            // an insertion.
            override fun areItemsTheSame(oldItem: PodcastKioskItem, newItem: PodcastKioskItem) =
                oldItem.podcastEpisode.mediaId == newItem.podcastEpisode.mediaId

            // Uses PodcastEpisode's equals; when it reports a difference, the row is bound again.
            override fun areContentsTheSame(oldItem: PodcastKioskItem, newItem: PodcastKioskItem) =
                oldItem.podcastEpisode == newItem.podcastEpisode
        }
    }
}
