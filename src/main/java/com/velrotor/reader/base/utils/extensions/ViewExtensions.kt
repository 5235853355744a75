package com.velrotor.reader.base.utils.extensions

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Sets the same margin on all four sides; does nothing when the view has no margins.
 */
fun View.setMargin(margin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.setMargins(margin, margin, margin, margin)
        // Assigning layoutParams again makes the view request a layout, so the new margins apply.
        layoutParams = it
    }
}

/**
 * Lays the list out in spanCount columns, keeping its grid layout manager when it has one.
 */
fun RecyclerView.setSpanCountOnRecyclerView(spanCount: Int) {
    val manager = layoutManager
    if (manager is GridLayoutManager) {
        // Changing the span in place keeps the existing manager's other settings.
        manager.spanCount = spanCount
    } else {
        layoutManager = GridLayoutManager(context, spanCount)
    }
}
