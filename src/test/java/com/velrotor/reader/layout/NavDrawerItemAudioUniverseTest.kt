/*
 * Checks the drawer's audio entry. It needs a validated user first, then opens the overview of the
 * single known podcast, or the audio universe once more than one podcast is stored. storeFeed runs
 * before the relevant clicks, so the repository already holds the podcasts the entry counts.
 */
package com.velrotor.reader.layout

import com.velrotor.reader.R
import com.velrotor.reader.audio.AudioFixture
import com.velrotor.reader.audio.universe.AudioUniverseActivity
import com.velrotor.reader.audio.universe.overview.PodcastOverviewActivity
import com.velrotor.reader.ui.LoginBuyActivity
import com.velrotor.reader.spid.SpidPreferences
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavDrawerItemAudioUniverseTest : AudioFixture() {
    /**
     * Serves the feed, then blocks until the repository's podcast flow for that file emits once.
     */
    private fun storeFeed(file: String, vararg podcasts: Pair<String, IntRange>) {
        backend.put("content/podcasts/$file", feed(*podcasts))
        runBlocking { core.audioRepository().getPodcasts("podcasts", file).first() }
    }

    @Test fun entryValidatesTheUserThenOpensTheOnlyPodcastElseTheAudioUniverse() {
        val entry = kiosk().findViewById<NavDrawerItemAudioUniverse>(R.id.nav_drawer_audio)
        storeFeed("one.json", "a" to 1..1)

        entry.performClick()
        // With no SPiD user id stored, the click leads to the login and buy screen.
        assertEquals(LoginBuyActivity::class.java.name, waitForStartedActivity().component!!.className)

        // A stored id lets validation pass; with only podcast a stored, the overview opens with a
        // as its podcast id.
        SpidPreferences.instance().userId = "u1"
        entry.performClick()
        val overview = waitForStartedActivity()
        assertEquals(PodcastOverviewActivity::class.java.name, overview.component!!.className)
        assertEquals("a", overview.getStringExtra(PodcastOverviewActivity.EXTRA_PODCAST_ID))

        // A second file adds podcast b, so two podcasts are known and the universe opens.
        storeFeed("two.json", "b" to 2..2)
        entry.performClick()
        assertEquals(AudioUniverseActivity::class.java.name, waitForStartedActivity().component!!.className)
    }
}
