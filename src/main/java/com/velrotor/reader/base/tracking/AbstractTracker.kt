/*
 * Declares the analytics events a tracker can report as open methods with empty bodies, so a
 * tracker overrides only the events it cares about. It also holds the enums that describe an
 * event: how the app started, how an article was zoomed, and which login was used.
 * TrackingUtilities forwards five of these events: start, publication opening, page, login and
 * screen opening.
 */
package com.velrotor.reader.base.tracking

import com.velrotor.reader.base.model.Article
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.model.Section

/**
 * An analytics back-end. TrackingUtilities passes every event to each added tracker; a tracker
 * overrides the events it reports.
 */
abstract class AbstractTracker {

    enum class StartingMethods { NORMAL, NOTIFICATION, DEEP_LINK }

    enum class ZoomMethod { SPREAD, PAGE, ARTICLE }

    /**
     * text is a label kept apart from the constant's name, e.g. SPID carries "SPiD" and STANDARD
     * carries "Standard".
     */
    enum class LoginMethod(val text: String) { SPID("SPiD"), STANDARD("Standard") }

    /**
     * The three arguments arrive unchanged from TrackingUtilities.applicationStarted.
     */
    open fun applicationStarted(firstStart: Boolean, startMethod: StartingMethods, hookup: Boolean) {}

    open fun applicationStopped(time: Long) {}

    open fun trackPublicationOpening(catalog: Catalog?) {}

    open fun trackPage(catalog: Catalog?, section: Section?, page: Int) {}

    open fun trackEngagementStart(pageId: String, catalog: Catalog, article: Article, method: ZoomMethod) {}

    open fun trackEngagementStop(pageId: String, catalog: Catalog, article: Article, method: ZoomMethod, engagementTime: Long) {}

    open fun trackLogin(provisional: ProvisionalItem?, method: LoginMethod, success: Boolean) {}

    open fun trackScreenOpening(screenName: String) {}

    open fun userLoginChanged() {}

    open fun reinitialize() {}
}
