package com.velrotor.reader.base.tracking

import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem

/**
 * The trackers the app reports to, and the events sent to all of them.
 */
object TrackingUtilities {

    val trackers: MutableList<AbstractTracker> = mutableListOf()

    @JvmStatic
    fun addTracker(tracker: AbstractTracker) {
        trackers.add(tracker)
    }

    @JvmStatic
    fun trackLogin(provisional: ProvisionalItem?, method: AbstractTracker.LoginMethod, success: Boolean) {
        trackers.forEach { it.trackLogin(provisional, method, success) }
    }

    @JvmStatic
    fun trackScreenOpening(screenName: String) {
        trackers.forEach { it.trackScreenOpening(screenName) }
    }
}
