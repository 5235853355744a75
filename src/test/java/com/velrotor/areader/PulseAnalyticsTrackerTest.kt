/*
 * Checks the app's analytics tracker by reading the events the tracking library stored in its
 * SQLite database. The page view must carry its content id and custom fields, and the login its
 * method and result. Both events must carry the user id and the product. storedEvents polls the
 * database while advancing the main looper's clock. stop() quits the library's business threads so
 * they don't outlive the test.
 */
package com.velrotor.areader

import android.database.sqlite.SQLiteDatabase
import android.os.HandlerThread
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.oblera.pulse.tracker.Helpers
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.model.Section
import com.velrotor.reader.base.tracking.AbstractTracker
import com.velrotor.reader.spid.SpidPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PulseAnalyticsTrackerTest {
    private val app = RuntimeEnvironment.getApplication()

    @After fun stop() = Thread.getAllStackTraces().keys.filterIsInstance<HandlerThread>()
        .filter { it.name == "PulseBusinessThread" }.forEach { it.quit(); it.join(5_000) }

    /** The events the library stored, once there are as many as expected. */
    private fun storedEvents(count: Int): List<JsonObject> {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Bodies are read in insertion order by _id. A failure before the database or table
            // exists counts as no events yet.
            val bodies = runCatching {
                SQLiteDatabase.openDatabase(app.getDatabasePath("PulseDatabase").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                    db.rawQuery("SELECT body FROM Event ORDER BY _id", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
                }
            }.getOrDefault(emptyList())
            // After 10 s this returns what there is instead of failing. A shortfall then fails at
            // the destructuring in the test, which reads the third element.
            if (bodies.size >= count || System.currentTimeMillis() > end) return bodies.map { JsonParser.parseString(it).asJsonObject }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) // the business thread's delays use this clock
        }
    }

    @Test fun pageViewAndLoginEventsCarryTheirFieldsTheUserAndTheApp() {
        // The legacy user id is set before the tracker is used and comes back as each event's
        // actor id, in the form the library's helper builds.
        SpidPreferences.instance().userIdLegacy = "80062182"
        val tracker = PulseAnalyticsTracker.getInstance()
        tracker.trackPage(Catalog("vestnyt", 7, title = "Vestnyt - Lørdag", published = "2026-12-12"), Section("Sport"), 3)
        tracker.trackLogin(ProvisionalItem("vestnyt", 7), AbstractTracker.LoginMethod.SPID, true)

        // The first stored event is skipped. The page view and the login follow in the order they
        // were tracked.
        val (_, page, login) = storedEvents(3)
        val content = page["object"].asJsonObject
        assertEquals("View", page["@type"].asString)
        assertEquals("Content", content["@type"].asString)
        // The id joins the client, the customer and the catalog title with its spaces removed:
        // "Vestnyt - Lørdag" becomes "Vestnyt-Lørdag".
        assertEquals("sdrn:oblera:client:vestnyt:content:Vestnyt-Lørdag", content["@id"].asString)
        val custom = content["spt:custom"].asJsonObject
        // Every custom field is a string, so page number 3 arrives as "3" and the section name as
        // the category.
        assertEquals(listOf("Vestnyt", "2026-12-12", "3", "Sport"), listOf("publication", "publication_date", "page", "category").map { custom[it].asString })
        assertEquals("Login", login["@type"].asString)
        assertEquals("SPiD", login["object"].asJsonObject["method"].asString)
        assertEquals(true, login["object"].asJsonObject["success"].asBoolean)
        for (event in listOf(page, login)) {
            assertEquals(Helpers.formatUserId("spid.no", "80062182"), event["actor"].asJsonObject["@id"].asString)
            assertEquals("Vestnyt", event["provider"].asJsonObject["product"].asString)
            assertFalse(event["provider"].asJsonObject.has("@type"))
        }
    }
}
