package com.velrotor.areader.linkpulse

import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.network.OkHttpFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class LinkPulseTrackerTest {
    private val server = MockWebServer().apply { repeat(6) { enqueue(MockResponse()) } }

    private val sharedClient = OkHttpFactory.client

    init {
        // The tracker's own host is kept; this machine's server answers in its place.
        // Only the tracker's host: the shared client may also serve the app's other servers.
        OkHttpFactory.client = OkHttpClient.Builder().addInterceptor { chain ->
            if (chain.request().url.host != "log.medietall.no") return@addInterceptor chain.proceed(chain.request())
            val url = chain.request().url.newBuilder().scheme("http").host(server.hostName).port(server.port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build()
    }

    @After fun stop() {
        OkHttpFactory.client = sharedClient
        server.shutdown()
    }

    private fun requests(count: Int) = List(count) { server.takeRequest(5, TimeUnit.SECONDS)!!.path!! }.sorted()

    @Test fun newSessionOnlyForTheFirstOpeningInThirtyMinutesAndPageViews() {
        val tracker = LinkPulseTracker.instance
        LinkPulsePref.instance().sessionTimeStamp = Instant.now().minus(31, ChronoUnit.MINUTES).toString()
        val catalog = Catalog("vestnyt", 7, published = "2026-12-12")
        val frontPage = "/p?i=vestnyt&p=https://eavis.vestnyt.no&mt=Page%201&c=eavis_mobile_android&t=frontpage&mp=2026-12-12T00:00:00+00:00"
        tracker.trackPublicationOpening(catalog)
        assertEquals(listOf("/mbl?i=vestnyt&p=https://eavis.vestnyt.no&c=eavis_mobile_android&u=&ns=1", frontPage), requests(2))
        tracker.trackPublicationOpening(catalog)
        assertEquals(listOf("/mbl?i=vestnyt&p=https://eavis.vestnyt.no&c=eavis_mobile_android&u=&ns=0", frontPage), requests(2))

        tracker.trackPage(catalog, null, 3)
        assertEquals(listOf(
            "/mbl?i=vestnyt&p=https://eavis.vestnyt.no/page/3&c=eavis_mobile_android&u=&ns=0",
            "/p?i=vestnyt&p=https://eavis.vestnyt.no/page/3&mt=Page%203&c=eavis_mobile_android&t=page&mp=2026-12-12T00:00:00+00:00"), requests(2))
    }
}
