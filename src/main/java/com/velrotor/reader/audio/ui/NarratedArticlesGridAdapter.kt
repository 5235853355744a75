/*
 * ListAdapter diffs each new list against the old one, matching items by mediaId and comparing
 * them by article equality, so only changed cells rebind. onBindViewHolder lets the item set the
 * title and buttons. It then shows play-all on position 0 alone, and loads the image through Glide
 * or clears it. The holder caches its views once per inflation.
 */
package com.velrotor.reader.audio.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.velrotor.reader.R

/**
 * The narrated-articles grid; the first cell also holds the "play all" button. Item ids are the
 * articles' hash codes, which KioskNarratedArticleFragment uses to find the cell of the playing
 * article (with setHasStableIds(true)).
 */
class NarratedArticlesGridAdapter(private val requestManager: RequestManager) :
    ListAdapter<NarratedArticleItem, NarratedArticlesGridAdapter.NarratedArticleViewHolder>(DIFF_CALLBACK) {

    class NarratedArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val playAllButton: Button = view.findViewById(R.id.narrated_article_play_all)
        val image: ImageView = view.findViewById(R.id.narrated_article_image)
        val playPauseButton: ImageButton = view.findViewById(R.id.narrated_article_play_pause)
        val buffering: ProgressBar = view.findViewById(R.id.narrated_article_buffering)
        val title: TextView = view.findViewById(R.id.narrated_article_title)
    }

    /**
     * The items shown now.
     */
    val listOfItems: List<NarratedArticleItem>?
        get() = currentList

    /**
     * The article's Int hashCode, widened to Long.
     */
    override fun getItemId(position: Int): Long = getItem(position).narratedArticle.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NarratedArticleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.narrated_article_item, parent, false))

    override fun onBindViewHolder(holder: NarratedArticleViewHolder, position: Int) {
        val item = getItem(position)
        item.bind(holder)
        // Set on every bind because holders are recycled: a holder that was at position 0 must
        // hide the button when reused lower down.
        holder.playAllButton.visibility = if (position == 0) View.VISIBLE else View.GONE
        val imageUrl = item.narratedArticle.imageUrl
        if (imageUrl.isNullOrBlank()) {
            // Clearing cancels any pending load, so a recycled holder does not receive an earlier
            // article's image late.
            requestManager.clear(holder.image)
            holder.image.visibility = View.GONE
        } else {
            holder.image.visibility = View.VISIBLE
            requestManager.load(imageUrl).into(holder.image)
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NarratedArticleItem>() {
            // The same mediaId means the same cell, even if other fields changed.
            override fun areItemsTheSame(oldItem: NarratedArticleItem, newItem: NarratedArticleItem) =
                oldItem.narratedArticle.mediaId == newItem.narratedArticle.mediaId

            // Contents differ whenever the articles are not equal, which makes that cell rebind.
            override fun areContentsTheSame(oldItem: NarratedArticleItem, newItem: NarratedArticleItem) =
                oldItem.narratedArticle == newItem.narratedArticle
        }
    }
}
