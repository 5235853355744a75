/*
 * Runs the app's start with tracking on, opens a stored issue in SpreadActivity twice, and checks
 * the tracker's HTTP requests. An interceptor on the shared OkHttp client sends the tracker host's
 * requests to a MockWebServer. The session timestamp is set back 31 minutes, so the first opening
 * is a new session (ns=1). The second opening, right after, gives ns=0.
 */
package com.velrotor.areader.linkpulse

import android.content.Intent
import android.widget.TextView
import com.velrotor.areader.SchibstedlilleApplication
import com.velrotor.reader.R
import com.velrotor.reader.SpreadActivity
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.network.OkHttpFactory
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.waitFor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class LinkPulseTrackerTest {
    /**
     * Eight empty answers, four for each opening.
     */
    private val server = MockWebServer().apply { repeat(8) { enqueue(MockResponse()) } }

    /**
     * Kept so that stop() can put it back after the test replaces it.
     */
    private val sharedClient = OkHttpFactory.client
    private val app = RuntimeEnvironment.getApplication() as SchibstedlilleApplication

    init {
        // The tracker's own host is kept; this machine's server answers in its place.
        // Only the tracker's host: the shared client may also serve the app's other servers.
        OkHttpFactory.client = OkHttpClient.Builder().addInterceptor { chain ->
            if (chain.request().url.host != "log.medietall.no") return@addInterceptor chain.proceed(chain.request())
            // Only the scheme, host and port change, so the path and query the test compares stay
            // as the tracker built them.
            val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
    }

    @After fun stop() {
        OkHttpFactory.client = sharedClient
        server.shutdown()
    }

    /**
     * Each takeRequest waits up to 5 s, and a timeout's null fails at the !!. Sorting makes the
     * comparison independent of the order in which the requests were sent.
     */
    private fun requests(count: Int) = List(count) { server.takeRequest(5, TimeUnit.SECONDS)!!.path!! }.sorted()

    /** SpreadActivity on the stored issue, at page 3. */
    private fun openSpread() = Robolectric.buildActivity(SpreadActivity::class.java, Intent(app, SpreadActivity::class.java)
        .putExtra(SpreadActivity.EXTRA_CUSTOMER, "vestnyt").putExtra(SpreadActivity.EXTRA_CATALOG_ID, 7).putExtra(SpreadActivity.EXTRA_PAGE, 3)).setup()

    @Test fun openingADownloadedIssueSendsItsOpeningWithANewSessionOnlyAfterThirtyMinutesAndItsPage() {
        // The trackers are statics of the process: none, as in a new process, then the start adds them.
        TrackingUtilities.trackers.clear()
        AppPrefs.instance().trackingEnabled = true
        app.onCreate()
        // Thirty-one minutes ago is just past the thirty-minute gap in the test's name, so the
        // first opening sends ns=1.
        LinkPulsePref.instance().sessionTimeStamp = Instant.now().minus(31, ChronoUnit.MINUTES).toString()
        // The issue is saved from a separate thread, and the join makes sure it is stored before
        // the spread opens.
        Thread { DatabaseHelper.getDatabaseHelper().saveCatalog(Catalog("vestnyt", 7, title = "Vestnyt", published = "2026-12-12")) }.apply { start(); join() }
        // Each opening sends an mbl and a p request for the front page and for page 3. Only the
        // first mbl's ns differs between the openings. In mp, the plus sign of the time offset is
        // encoded as %2B.
        fun opening(ns: Int) = listOf("/mbl?i=vestnyt&p=https://eavis.vestnyt.no&c=eavis_mobile_android&u=&ns=$ns",
            "/p?i=vestnyt&p=https://eavis.vestnyt.no&mt=Page%201&c=eavis_mobile_android&t=frontpage&mp=2026-12-12T00:00:00%2B00:00",
            "/mbl?i=vestnyt&p=https://eavis.vestnyt.no/page/3&c=eavis_mobile_android&u=&ns=0",
            "/p?i=vestnyt&p=https://eavis.vestnyt.no/page/3&mt=Page%203&c=eavis_mobile_android&t=page&mp=2026-12-12T00:00:00%2B00:00").sorted()

        val spread = openSpread().get()
        // requestCount includes every request the server has taken, so the second opening waits
        // for 8 in all.
        waitFor("the opening's requests") { server.requestCount == 4 }
        assertEquals(opening(1), requests(4))
        // Every tracker took the page without a section, and the spread went on to show it.
        waitFor("the page") { spread.findViewById<TextView>(R.id.catalog_text).text.toString() == "Vestnyt, side 3" }
        openSpread()
        waitFor("the second opening's requests") { server.requestCount == 8 }
        assertEquals(opening(0), requests(4))
    }
}
