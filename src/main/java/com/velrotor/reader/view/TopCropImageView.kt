package com.velrotor.reader.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import com.velrotor.reader.base.view.AspectImageView

/**
 * With scale type MATRIX, scales the image to the view's width and keeps its top: the bottom is
 * cropped.
 */
class TopCropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AspectImageView(context, attrs) {

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val drawable = drawable
        // Any other scale type keeps the parent's handling. Drawables with no intrinsic width (-1
        // or 0) are skipped.
        if (scaleType == ScaleType.MATRIX && drawable != null && drawable.intrinsicWidth > 0) {
            // Example: a 1080-px view and a 540-px-wide image give scale 2, so an image 900 px
            // high is drawn 1800 px high and its lower part is cut.
            val scale = (r - l).toFloat() / drawable.intrinsicWidth
            imageMatrix = Matrix().apply { setScale(scale, scale) }
        }
        return super.setFrame(l, t, r, b)
    }
}
