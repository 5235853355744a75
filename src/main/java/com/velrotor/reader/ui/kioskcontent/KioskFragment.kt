package com.velrotor.reader.ui.kioskcontent

/**
 * A page of the kiosk.
 */
interface KioskFragment {
    /**
     * Non-null, so every page must return some text.
     */
    fun getTitle(): String

    /**
     * Implemented by the kiosk's activity, which moves its header as a page scrolls.
     */
    interface OnScrolledListener {
        /**
         * position is the page's place in the kiosk, verticalOffset how far its list is scrolled
         * and dy the last change.
         */
        fun scrollContent(position: Int, verticalOffset: Int, dy: Int)
    }
}
