package com.velrotor.reader.ui.kioskcontent

/**
 * What the kiosk's pager tells its pages.
 */
interface NotifyKioskContent {
    /** The kiosk was reset, e.g. by a tap on the selected tab: back to the top. */
    fun notifyKioskFragmentReset()

    /** The page became the selected one. */
    fun notifyKioskFragmentSelected()
}
