package com.velrotor.reader.base.utils

import android.content.ContentResolver
import android.provider.Settings
import android.view.View
import android.widget.ListView

object UIHelper {

    /**
     * Whether the system runs animations (its animator duration scale is not 0).
     */
    @JvmStatic
    fun animationEnabled(contentResolver: ContentResolver): Boolean =
        Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f

    /**
     * Makes a list inside a scrolling view tall enough to show all its rows.
     */
    @JvmStatic
    fun setListViewHeightBasedOnChildren(listView: ListView?) {
        val adapter = listView?.adapter ?: return
        // Call this after the list has been laid out, because rows are measured at most as wide as
        // its current width.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(listView.width, View.MeasureSpec.AT_MOST)
        var height = 0
        for (i in 0 until adapter.count) {
            // Inflates a fresh row for each position without recycling, so the cost grows with the
            // row count.
            val item = adapter.getView(i, null, listView)
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)
            height += item.measuredHeight
        }
        // Dividers count only between rows: 3 rows of 40 px with 2 px dividers give 124 px.
        listView.layoutParams = listView.layoutParams.apply { this.height = height + listView.dividerHeight * (adapter.count - 1) }
        listView.requestLayout()
    }
}
