/*
 * Robolectric tests of the tracker library against local replacement servers for configuration,
 * collecting and identity (CIS) calls. environment() points the configuration at those servers.
 * count() reads the library's PulseDatabase file directly, and await() polls while running the
 * main looper and advancing its clock. The trackers do their work on PulseBusinessThread handler
 * threads, which stop() quits after each test.
 */
package com.oblera.pulse.tracker

import android.database.sqlite.SQLiteDatabase
import android.os.HandlerThread
import android.os.Looper
import androidx.room.Room
import com.google.gson.JsonObject
import com.oblera.pulse.tracker.environment.PulseEnvironment
import com.oblera.pulse.tracker.internal.repository.Event
import com.oblera.pulse.tracker.internal.repository.PulseDatabase
import local.servers.PulseServers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PulseTrackerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each test gets a new set of servers, and stop() closes them.
     */
    private val servers = PulseServers().start()

    /** Ends the test's engines and delivers the LiveData values they posted, before the main looper is reset. */
    @After fun stop() {
        // Each thread gets at most 5 s to end, so no tracker thread goes on into the next test.
        Thread.getAllStackTraces().keys.filterIsInstance<HandlerThread>().filter { it.name == "PulseBusinessThread" }
            .forEach { it.quit(); it.join(5_000) }
        shadowOf(Looper.getMainLooper()).idle()
        servers.close()
    }

    /** An environment that reads its configuration from the replacement servers. */
    private fun environment() = PulseEnvironment.Builder(app, "client-1")
        .advertisingIdProvider { "ad-1" }
        .locationProvider { null }
        .setConfigurationOption("configuration_url", servers.configurationUrl)
        .setConfigurationOption("interval_between_dispatches", 100L)
        .setConfigurationOption("network_backoff_base_delay", 60_000L)
        .build()

    /**
     * Checks the condition about every 20 ms for at most 10 s of wall time, and fails with the
     * label when time runs out. The main looper is idled before each check so that posted LiveData
     * values are visible to the condition.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting: $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // the business thread's delays use this clock
        }
    }

    /** A count from the tracker's database, or -1 while it has no such table yet. */
    private fun count(sql: String): Long = runCatching {
        // Opens a new read-only connection on each call. A missing file or table throws, and
        // runCatching turns that into -1.
        SQLiteDatabase.openDatabase(app.getDatabasePath("PulseDatabase").path, null, SQLiteDatabase.OPEN_READONLY)
            .use { db -> db.rawQuery(sql, null).use { it.moveToFirst(); it.getLong(0) } }
    }.getOrDefault(-1)

    /**
     * Walks a dotted path such as provider.@id one key at a time. A missing key gives null; the
     * leaf is read as a string.
     */
    private fun JsonObject.text(path: String): String? =
        path.split('.').fold(this as com.google.gson.JsonElement?) { e, key -> e?.asJsonObject?.get(key) }?.asString

    @Test fun builderFillsDefaultsAndRefusesBadConfigurationUrls() {
        val env = PulseEnvironment.Builder(app, "client-1").build()
        // This is the builder's default when no configuration URL is given.
        assertEquals("https://sdkconfig.pulse.oblera.com/oblera_default/config/", env.configurationUrl)
        assertEquals("sdrn:oblera:client:client-1", env.providerProperties.id)
        assertEquals(app.packageName, env.providerProperties.product)
        assertEquals("MobileApp", env.providerProperties.productType)
        assertEquals("mobile", env.deviceProperties.type)
        // environment() sets this option to 100L instead, so dispatches in the other tests are not
        // held back by this default.
        assertEquals(120_000L, env.getConfigurationOption("interval_between_dispatches"))
        assertEquals("http://localhost/c/", PulseEnvironment.Builder(app, "c").configurationUrl("http://localhost/c/").build().configurationUrl)
        for (bad in listOf("http://localhost/c", "ftp://localhost/", "localhost/", "")) {
            assertThrows(IllegalStateException::class.java) { PulseEnvironment.Builder(app, "c").configurationUrl(bad) }
        }
    }

    @Test fun hierarchyAppliesGenericPropertiesThenEachTransformThenTheCallersProperties() {
        val tracker = PulseTrackerFactory.create(environment())
        // Each update() wraps the tracker before it. The child's transform sets schema to "child",
        // and the grandchild's later transform overwrites it with "grandchild".
        val child = tracker.update { e, _ -> e.apply { addProperty("type", "View"); addProperty("schema", "child") } }
            .update { e, _ -> e.apply { addProperty("schema", "grandchild") } }
        // The caller's "Login" beats the "View" the transform set, so the caller's own properties
        // are applied after every transform.
        val event = child.build(JsonObject().apply { addProperty("type", "Login") })
        assertEquals("Login", event.text("type"))
        assertEquals("grandchild", event.text("schema"))
        assertEquals("sdrn:oblera:client:client-1", event.text("provider.@id"))
        assertEquals("0", event.text("device.environmentId"))
        // Every tracker in the chain shares one global tracker.
        assertSame(tracker.global(), child.global())
    }

    /**
     * With a 100 ms dispatch interval, the stored event is posted and then deleted. The test takes
     * the environment id from the only user the servers registered, and expects that id's JWE
     * value from the servers in the event.
     */
    @Test fun trackedEventReachesTheCollectorWithTheIdentityAndLeavesTheDatabase() {
        val tracker = PulseTrackerFactory.create(environment()).update(TrackerEventProperties())
        tracker.global().setUserIdentified("user-7")
        tracker.trackBlocking(JsonObject().apply { addProperty("type", "View") }, 5, TimeUnit.SECONDS)
        await("event sent") { servers.received.size == 1 }
        await("event deleted") { count("SELECT COUNT(*) FROM Event") == 0L }
        val event = servers.received[0]
        val environmentId = servers.users.entries.single().key
        assertEquals("View", event.text("type"))
        assertEquals("user-7", event.text("actor.@id"))
        assertEquals("sdrn:oblera:environment:$environmentId", event.text("device.environmentId"))
        assertEquals(servers.jwes[environmentId], event.text("device.jweIds"))
        assertTrue(event["session"].asJsonObject.has("@id"))
    }

    @Test fun failedPostKeepsTheEventAndARetrySendsIt() {
        // The first post gets a 503. The 60 000 backoff base delay set in environment() leaves
        // only retryNetworkOperations to send it again within the await, so trackRequests ends at
        // exactly 2.
        servers.collectorStatus = 503
        val tracker = PulseTrackerFactory.create(environment())
        tracker.trackBlocking()
        await("post refused") { servers.trackRequests == 1 }
        // A refused post leaves the event stored.
        assertEquals(1L, count("SELECT COUNT(*) FROM Event"))
        servers.collectorStatus = 200
        (tracker.global() as PulseTrackerImpl).retryNetworkOperations()
        await("sent on retry") { servers.received.size == 1 && count("SELECT COUNT(*) FROM Event") == 0L }
        assertEquals(2, servers.trackRequests)
    }

    /**
     * Identifying the user sends a CIS request carrying the advertising id from environment(). The
     * LiveData values are posted from the tracker's thread, so the test waits for userId and then
     * reads the other values.
     */
    @Test fun identifiedUserReachesCisAndTheLiveDataValues() {
        val env = environment()
        PulseTrackerFactory.create(env).global().setUserIdentified("user-8")
        await("identified") { env.userIdLiveData.value == "user-8" }
        val environmentId = env.environmentIdLiveData.value!!
        assertEquals("user-8", servers.users[environmentId])
        assertEquals(servers.jwes[environmentId], env.jweTokenLiveData.value)
        assertEquals(true, env.doTrackingLiveData.value)
        assertEquals("ad-1", servers.cisRequests.last().text("adId"))
    }

    /**
     * The test waits for the single ready Identity row to hold 2 in both do_tracking columns, then
     * for doTracking to turn false. The last CIS request carries doTracking as the string "false".
     */
    @Test fun disablingTrackingTurnsDoTrackingOff() {
        val env = environment()
        PulseTrackerFactory.create(env).global().enableTracking(false)
        await("tracking off") {
            count("SELECT COUNT(*) FROM Identity WHERE ready = 1 AND do_tracking_app = 2 AND do_tracking_cis = 2") == 1L
        }
        await("doTracking false") { env.doTrackingLiveData.value == false }
        assertEquals("false", servers.cisRequests.last().text("doTracking"))
    }

    /**
     * With cisDown, the CIS answer can't be used. The single Identity row stays at ready = 0, and
     * no environment id is published.
     */
    @Test fun invalidCisAnswerLeavesTheIdentityNotReady() {
        servers.cisDown = true
        val env = environment()
        PulseTrackerFactory.create(env)
        await("CIS asked") { servers.cisRequests.isNotEmpty() }
        assertEquals(0L, count("SELECT COUNT(*) FROM Identity WHERE ready = 1"))
        assertEquals(1L, count("SELECT COUNT(*) FROM Identity WHERE ready = 0"))
        assertNull(env.environmentIdLiveData.value)
    }

    @Test fun cleanerKeepsTheNewestRows() {
        // Room refuses queries on the main thread unless they are allowed, and Robolectric runs
        // the test on that thread.
        val db = Room.inMemoryDatabaseBuilder(app, PulseDatabase::class.java).allowMainThreadQueries().build()
        repeat(5) { db.eventDao().add(Event(0, "{\"n\":$it}", 1, true)) }
        // Of the five rows for identity 1, with n from 0 to 4, only n=3 and n=4 remain. They come
        // back oldest first.
        db.cleanerDao().clean(2, 1)
        assertEquals(listOf("{\"n\":3}", "{\"n\":4}"), db.eventDao().getEventsForIdentity(1).map { it.body })
    }
}
