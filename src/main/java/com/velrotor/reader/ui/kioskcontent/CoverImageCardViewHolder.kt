package com.velrotor.reader.ui.kioskcontent

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velrotor.reader.R
import com.velrotor.reader.base.view.AspectImageView

/**
 * A teaser's cover card in the kiosk (layout kiosk_cover_card): the front page, the date,
 * the "today" title, the headline and the teaser's image.
 */
class CoverImageCardViewHolder(view: View) : ViewHolder(view) {
    val rootLayout: View = view
    val coverImageView: AspectImageView = view.findViewById(R.id.kiosk_cover_image)
    val date: TextView = view.findViewById(R.id.kiosk_card_date)
    val title: View = view.findViewById(R.id.kiosk_card_title)
    val headline: TextView = view.findViewById(R.id.kiosk_card_headline)
    val imageView: ImageView = view.findViewById(R.id.kiosk_card_image)
}
