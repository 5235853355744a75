/*
 * Drives the kiosk's podcast module card under Robolectric. The fixture's backend serves a feed
 * JSON, the kiosk builds the card, and the tests read the kiosk's view model adapter list and the
 * card's views. The lazy holder blocks until the card is attached, so each test stores its feed on
 * the backend before it first touches holder, row or titles. Play, queue and show-all clicks are
 * checked through the fixture's audio player, its audio repository and its started-activity
 * helper.
 */
package com.velrotor.reader.audio

import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.R
import com.velrotor.reader.audio.universe.AudioUniverseActivity
import com.velrotor.reader.audio.universe.overview.PodcastOverviewActivity
import com.velrotor.reader.ui.kioskcontent.podcastmodule.PodcastModuleListAdapter.PodcastModuleItemViewHolder
import com.velrotor.reader.ui.kioskcontent.podcastmodule.PodcastModuleViewHolder
import com.velrotor.reader.ui.kioskcontent.podcastmodule.PodcastModuleViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PodcastModuleTest : AudioFixture() {
    /**
     * Lazy, so the kiosk is created only when a test first needs it; in every test that happens
     * after the feed is stored.
     */
    private val kiosk by lazy { kiosk() }
    /**
     * Fetched from the kiosk itself, so the tests inspect the same view model that bound the card.
     */
    private val viewModel by lazy { kiosk.getViewModel(PodcastModuleViewModel::class.java) }
    /** The kiosk's own module card, set up by the kiosk with its feed. */
    private val holder by lazy {
        // Polls until the card view exists; the card is a child of a RecyclerView, and its view
        // holder is recovered from that parent.
        waitFor("the module card") { kiosk.findViewById<View>(R.id.podcast_card_container) != null }
        val card = kiosk.findViewById<View>(R.id.podcast_card_container)
        (card.parent as RecyclerView).getChildViewHolder(card) as PodcastModuleViewHolder
    }

    /**
     * Needs position i to be laid out in the inner RecyclerView, which waitForRows checks by
     * requiring at least one child.
     */
    private fun row(i: Int) = holder.podcastModuleRecyclerView!!.findViewHolderForAdapterPosition(i) as PodcastModuleItemViewHolder
    /**
     * Titles in adapter order, taken from the list submitted to the adapter rather than from the
     * row views.
     */
    private fun titles() = viewModel.adapter.currentList.map { it.podcastEpisode.title }
    private fun shown() = holder.podcastModuleContainer!!.visibility == View.VISIBLE
    /**
     * List size alone is not enough: the container must be visible and the inner RecyclerView must
     * have laid out children before row() can find view holders.
     */
    private fun waitForRows(n: Int) = waitFor("$n rows") { shown() && titles().size == n && holder.podcastModuleRecyclerView!!.childCount > 0 }

    @Test fun moduleShowsTheNewestEpisodesOfTheKioskFeedAndPlaysAndQueuesThem() {
        // Seven episodes over two podcasts; the assertion expects five, the highest-numbered
        // first, so E7 down to E3 with E2 and E1 left out.
        backend.put("content/podcasts/vestnyt.json", feed("a" to 1..4, "b" to 5..7))
        waitForRows(5)
        assertEquals(listOf("E7", "E6", "E5", "E4", "E3"), titles())
        assertEquals("E7", row(0).title.text)

        // Row 1 holds E6, so playing it should make the player's current item the one with media
        // id e6.
        row(1).playButton.performClick()
        waitFor("the episode to play") { core.audioPlayerHelper().currentPlayingSong()?.mediaId == "e6" }

        // Row 2 holds E5; its download button is expected to put that episode alone into the
        // repository's queue, read by blocking on the suspend call.
        row(2).downloadButton.performClick()
        waitFor("the queue") { runBlocking { core.audioRepository().getQueuedAudioItems() }.map { it.mediaId } == listOf("e5") }
    }

    @Test fun moduleHidesWithoutAFeedAndKeepsTheFileNameItIsGiven() {
        backend.put("content/podcasts/vestnyt.json", feed("a" to 1..2))
        waitForRows(2)
        // Re-running setup with a file the backend does not have hides the module, yet the title
        // passed in is still shown.
        viewModel.setupPodcastModule("missing.json", "podcasts", "Mine", holder)
        waitFor("the module to hide") { !shown() }
        assertEquals("Mine", holder.moduleTitleTextView!!.text)

        // Only a file name: the kiosk's feed does not replace it.
        viewModel.setupPodcastModule("own.json", null, null, holder)
        assertEquals("own.json", viewModel.audioFileName)
    }

    @Test fun showAllOpensTheOnlyPodcastElseTheAudioUniverse() {
        backend.put("content/podcasts/vestnyt.json", feed("a" to 1..2))
        waitForRows(2)
        holder.showAllButton!!.performClick()
        // The kiosk feed has one podcast, so show-all is expected to open that podcast's overview;
        // building the overview from the captured intent shows the intent carries enough to list
        // both episodes.
        val overview = waitForStartedActivity()
        assertEquals(PodcastOverviewActivity::class.java.name, overview.component!!.className)
        val episodes = Robolectric.buildActivity(PodcastOverviewActivity::class.java, overview).setup().get().findViewById<ListView>(R.id.audio_list)
        waitFor("the episodes") { episodes.adapter?.count == 2 }

        // A second file adds podcast b; with a and b both known, show-all is expected to open the
        // audio universe, which lists both.
        backend.put("content/podcasts/other.json", feed("b" to 3..3))
        viewModel.setupPodcastModule("other.json", "podcasts", null, holder)
        waitForRows(1)
        holder.showAllButton!!.performClick()
        val universe = waitForStartedActivity()
        assertEquals(AudioUniverseActivity::class.java.name, universe.component!!.className)
        val podcasts = Robolectric.buildActivity(AudioUniverseActivity::class.java, universe).setup().get().findViewById<ListView>(R.id.audio_list)
        waitFor("the podcasts") { podcasts.adapter?.count == 2 }
    }
}
