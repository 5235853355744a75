/*
 * Keeps one list of trackers for the whole process and passes each of its five events to every
 * tracker in the list, in the order the trackers were added.
 */
package com.velrotor.reader.base.tracking

import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.model.Section

/**
 * The trackers the app reports to, and the events sent to all of them.
 */
object TrackingUtilities {

    /**
     * A plain list without locking, so a tracker added after an event misses it, and a tracker
     * added twice receives each event twice.
     */
    val trackers: MutableList<AbstractTracker> = mutableListOf()

    @JvmStatic
    fun addTracker(tracker: AbstractTracker) {
        trackers.add(tracker)
    }

    @JvmStatic
    fun applicationStarted(firstStart: Boolean, startMethod: AbstractTracker.StartingMethods, hookup: Boolean) {
        // With no trackers added, this does nothing, and so do the other event methods.
        trackers.forEach { it.applicationStarted(firstStart, startMethod, hookup) }
    }

    @JvmStatic
    fun trackPublicationOpening(catalog: Catalog?) {
        trackers.forEach { it.trackPublicationOpening(catalog) }
    }

    @JvmStatic
    fun trackPage(catalog: Catalog?, section: Section?, page: Int) {
        trackers.forEach { it.trackPage(catalog, section, page) }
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
