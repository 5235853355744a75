package com.velrotor.areader.linkpulse

import androidx.annotation.Keep
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.Section
import com.velrotor.reader.base.network.OkHttpFactory
import com.velrotor.reader.base.network.load
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.tracking.AbstractTracker
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.Screen
import com.velrotor.reader.linkpulse.R
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

/**
 * Very basic tracker for LinkPulse.
 * Tracks publication openings and page views.
 */
@Keep
object LinkPulseTracker : AbstractTracker() {
    @JvmStatic
    val instance by lazy { LinkPulseTracker }

    private val linkPulsePreferences = LinkPulsePref.instance()

    /**
     * Read at each request, so a later login is reported; a missing user id becomes an empty
     * string.
     */
    private val user: String get() = UserPreferences.instance().userId ?: ""
    /**
     * Fixed at creation from the screen type, so every request reports the same device type.
     */
    private val deviceType: String = if(Screen.getScreenDeviceType() == Screen.DeviceTypes.TABLET) {
        "eavis_tablet_android"
    } else {
        "eavis_mobile_android"
    }
    private val customDomain: String
    private val customKey: String

    init {
        val resources: AppResources = ContextHolder.instance.appResources
        customDomain = resources.getString(R.string.linkpulse_domain)
        customKey = resources.getString(R.string.linkpulse_key)

        // Only a warning is logged; requests are still sent with a blank key.
        if(customKey.isBlank()) {
            Logging.warning(this, "Linkpulse WARNING: Linkpulse enabled, but no key is defined")
        }
    }

    /**
     * Every request runs on its own new thread, so callers never block and failures are not
     * reported back.
     */
    private fun performMBLRequest(p: String, isNewSession: Boolean = false) {
        val ns = if(isNewSession) "1" else "0"
        // Values go into the query unencoded, so the page URL passed as p is sent as raw text.
        val params = "i=$customKey&p=$p&c=$deviceType&u=$user&ns=$ns"
        val logUrl = "https://log.medietall.no/mbl?$params"

        @Suppress("ObjectLiteralToLambda")
        Thread(object: Runnable {
            override fun run() {
                load(OkHttpFactory.client, logUrl, redirect = false)
            }
        }).start()
    }

    @Suppress("SameParameterValue")
    private fun performPRequest(p: String, issue: Int, mp: String, t: String) {
        // mp gets midnight UTC appended (its plus sign encoded), so published is expected as a
        // bare date; an empty published gives just that suffix.
        val params = "i=$customKey&p=$p&mt=Page $issue&c=$deviceType&t=$t&mp=${mp}T00:00:00%2B00:00"
        val logUrl = "https://log.medietall.no/p?$params"

        @Suppress("ObjectLiteralToLambda")
        Thread(object: Runnable {
            override fun run() {
                load(OkHttpFactory.client, logUrl, redirect = false)
            }
        }).start()
    }

    override fun trackPage(catalog: Catalog?, section: Section?, page: Int) {
        // This isn't really the url, but for our purpose just the page url will be fine
        val url = "https://eavis.$customDomain/page/$page"
        performMBLRequest(url)
        performPRequest(url, page, catalog?.published ?: "", "page")
    }

    override fun trackPublicationOpening(catalog: Catalog?) {
        // This isn't really the url, but for our purpose just the site url will be fine
        val url = "https://eavis.$customDomain"

        // Stored before the request, so each opening restarts the 30 minute window.
        val nowInstant = Instant.now()
        val savedSession =
            linkPulsePreferences.sessionTimeStamp?.let { if (it.isBlank()) null else Instant.parse(it) }
        // A session still counts as existing when the last opening was within 30 minutes; with no
        // saved time it is false.
        val existingSession = savedSession?.let { nowInstant.minus(30L, ChronoUnit.MINUTES).isBefore(it) } ?: false
        linkPulsePreferences.sessionTimeStamp = nowInstant.toString()

        // Only count the session if no session exists or 30 minutes have passed since the last publication opening
        performMBLRequest(url, !existingSession)
        performPRequest(url, 1, catalog?.published ?: "", "frontpage")
    }
}
