/*
 * Exercises the kiosk's narrated-articles grid, which is filled from narrated_articles.json for
 * vestnyt 101. The file has three entries, and only two of them have an audioUrl. The tests check
 * the cell titles, the pause icon on the playing cell, refilling after the fragment's view is
 * detached and attached, and a refusal dialog when the issue is not bought.
 */
package com.velrotor.reader.audio

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.R
import com.velrotor.reader.audio.ui.NarratedArticlesGridAdapter.NarratedArticleViewHolder
import com.velrotor.reader.base.audio.AudioPlayerHelper.AudioPlayerState
import com.velrotor.reader.spid.SpidPreferences
import com.velrotor.reader.ui.KioskActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class NarratedArticlesTest : AudioFixture() {
    /**
     * Set by showGrid, and set again after the fragment's view is rebuilt. cell reads from
     * whichever grid is current.
     */
    private lateinit var grid: RecyclerView

    private fun showGrid(): KioskActivity {
        backend.put("content/audio/vestnyt/101/narrated_articles.json", """{"articles":[
            {"mediaId":"n1","title":"Første","audioUrl":"$audioUrl"},
            {"mediaId":"n2","title":"Andre","audioUrl":"$audioUrl"},
            {"mediaId":"n3","title":"Uten lyd"}]}""")
        // Whether 101 is bought depends on whether a test puts auth/bought/u1 before calling
        // showGrid.
        SpidPreferences.instance().userId = "u1"
        val kiosk = kiosk()
        // The wait expects two children, so the entry without an audioUrl does not get a cell.
        waitFor("the grid") { kiosk.findViewById<RecyclerView>(R.id.audio_grid_view)?.childCount == 2 }
        grid = kiosk.findViewById(R.id.audio_grid_view)
        return kiosk
    }

    private fun cell(i: Int) = grid.findViewHolderForAdapterPosition(i) as NarratedArticleViewHolder
    /**
     * A cell counts as playing when its button's drawable was created from the platform pause
     * resource.
     */
    private fun showsPause(i: Int) = shadowOf(cell(i).playPauseButton.drawable).createdFromResId == android.R.drawable.ic_media_pause

    @Test fun gridListsTheIssuesNarratedArticlesAndMarksThePlayingOne() {
        backend.put("auth/bought/u1", "vestnyt/101")
        showGrid()
        assertEquals(listOf("Første", "Andre"), (0..1).map { cell(it).title.text.toString() })

        // Looked at on the main thread right after the grid has taken the Playing state (its own
        // observer comes first), as the short sound may end soon after.
        var marks: List<Boolean>? = null
        core.audioPlayerHelper().stateStream.observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (it == AudioPlayerState.Playing("n2")) marks = (0..1).map { i -> showsPause(i) } }
        // Clicking the second cell plays n2, which the subscriber above waits for.
        cell(1).playPauseButton.performClick()
        waitFor("the article to play") { marks != null }
        // Only the second cell shows pause.
        assertEquals(listOf(false, true), marks)
    }

    /**
     * Detaching and attaching the fragment rebuilds its view, so the grid is looked up again and
     * must fill with the same two cells.
     */
    @Test fun gridIsFilledAgainWhenItsViewIsRecreated() {
        val fragments = showGrid().supportFragmentManager
        val fragment = fragments.findFragmentById(R.id.kiosk_narrated)!!
        fragments.beginTransaction().detach(fragment).commitNow()
        fragments.beginTransaction().attach(fragment).commitNow()
        grid = fragment.requireView().findViewById(R.id.audio_grid_view)
        waitFor("the new grid") { grid.childCount == 2 }
        assertEquals(listOf("Første", "Andre"), (0..1).map { cell(it).title.text.toString() })
    }

    /**
     * u1 has no bought list here. The click shows an alert with the refusal message, nothing plays
     * and the sound file is never requested.
     */
    @Test fun articleOfAnIssueNotBoughtDoesNotPlayAndTellsWhy() {
        showGrid()
        cell(0).playPauseButton.performClick()
        waitFor("the refusal") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val message = ShadowAlertDialog.getLatestAlertDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals("Du har ikke tilgang til denne utgaven.", message)
        assertNull(core.audioPlayerHelper().currentPlayingSong())
        // The prefix also matches the address with a query appended.
        assertEquals(0, backend.requests.count { it.path!!.startsWith("/content/a.wav") })
    }
}
