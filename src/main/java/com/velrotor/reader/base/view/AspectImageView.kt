package com.velrotor.reader.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An image view whose height follows its width in the ratio set; without a ratio it measures as
 * any image view.
 */
open class AspectImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs) {
    private var ratioWidth = 0
    private var ratioHeight = 0

    fun setAspectRatio(width: Int, height: Int) {
        ratioWidth = width
        ratioHeight = height
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // A zero width, as an UNSPECIFIED spec may give, falls back to normal measuring.
        if (ratioWidth > 0 && ratioHeight > 0 && width > 0) {
            // Computed in Long to avoid Int overflow. A width of 1080 at 16:9 gives 1080 × 9 / 16
            // = 607.
            setMeasuredDimension(width, (width.toLong() * ratioHeight / ratioWidth).toInt())
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
