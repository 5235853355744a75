package com.velrotor.reader.ui.librarycontent

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.R

/**
 * A library row: the issue with its download toggle, which reads "pause" while it downloads.
 */
class LibraryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var mIsDownloading = false

    val mToggleDownloadButton: Button = view.findViewById(R.id.library_item_toggle_download)

    /**
     * Call this again after mIsDownloading changes. The label does not follow the flag by itself.
     */
    fun setupDownloadButton() {
        mToggleDownloadButton.setText(if (mIsDownloading) R.string.library_pause else R.string.library_download)
    }
}
