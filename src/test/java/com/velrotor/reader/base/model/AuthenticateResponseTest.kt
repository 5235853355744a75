/*
 * Parses authentication response bodies and checks the exposed fields and the effect on registered
 * trackers. A success body fills URLs and user data and reinitialises the trackers; an error body
 * leaves the URLs null and the trackers untouched. The counting tracker is registered when the
 * test instance is built and removed after each test, so each count starts at zero.
 */
package com.velrotor.reader.base.model

import com.velrotor.reader.base.tracking.AbstractTracker
import com.velrotor.reader.base.tracking.TrackingUtilities
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthenticateResponseTest {
    /**
     * Counts reinitialize calls; the counter belongs to this test instance and is added to the
     * shared tracker list on construction.
     */
    private val tracker = object : AbstractTracker() {
        var reinitialized = 0
        override fun reinitialize() { reinitialized++ }
    }.also { TrackingUtilities.addTracker(it) }

    /**
     * TrackingUtilities.trackers is shared, so the tracker is removed and does not count in later
     * tests.
     */
    @After fun remove() { TrackingUtilities.trackers.remove(tracker) }

    @Test fun successBodyGivesTheUrlsAndUserDataAndReinitialisesTheTrackers() {
        val response = AuthenticateResponse("""{"reason": "none", "user_id": "42", "user_id_type": "client", "user_id_fields": ["email"],
            "user_data": {"access_type": "subscription"},
            "urls": {"teaser": "t/[PAGE]", "backdrop": "b", "backdrop_1024webp": "w", "backdrop_2048webp": "W", "backdrop_1536jpg": "J", "vector": "v", "archive": "a"}}""")
        assertTrue(response.isSuccessful)
        assertFalse(response.isAuthorized)
        // The body's top-level reason is "none", yet the expected reason is the user_data
        // access_type, "subscription".
        assertEquals("subscription", response.reason)
        // a phone: the plain backdrop and the small WebP one
        assertEquals(listOf("t/[PAGE]", "b", "w", "v", "a"), listOf(response.teaser, response.backdrop, response.webpBackdrop, response.vector, response.archive))
        // One parse is expected to reinitialise the tracker twice.
        assertEquals(2, tracker.reinitialized)
    }

    @Test fun errorBodyIsNotSuccessfulAndLeavesTheTrackers() {
        // An error body: message and reason are read, and no URLs are present.
        val response = AuthenticateResponse("""{"error": "no_access", "message": "Ingen tilgang", "reason": "not_bought"}""")
        assertFalse(response.isSuccessful)
        assertEquals(listOf("Ingen tilgang", "not_bought"), listOf(response.message, response.reason))
        assertNull(response.teaser)
        assertEquals(0, tracker.reinitialized)
    }
}
