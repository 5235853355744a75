/*
 * setUp stores the bought list and an archive in the local content backend, then searches "HAVNA".
 * The query matches the twelve harbour hits regardless of case but not the weather entry. Each
 * test clicks a hit by position and checks the outcome: the spread for a local or bought issue,
 * the login/buy screen for one not bought, and a toast for a failed download or a missing issue.
 * tearDown destroys the activity and closes the backend.
 */
package com.velrotor.reader

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.model.content.search.ArchiveSearchResult
import com.velrotor.reader.model.content.search.ArchiveSearchResultSet
import com.velrotor.reader.spid.SpidPreferences
import com.velrotor.reader.ui.LoginBuyActivity
import local.servers.ContentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * The archive search against the local content backend, whose archive has twelve pages about the
 * harbour; the user "anna" bought issue 403 only.
 */
@RunWith(RobolectricTestRunner::class)
class ArchiveSearchTest {
    @get:Rule val folder = TemporaryFolder()
    private lateinit var backend: ContentBackend
    private lateinit var controller: ActivityController<ArchiveSearchActivity>
    private lateinit var activity: ArchiveSearchActivity
    private lateinit var list: RecyclerView

    @Before fun setUp() {
        backend = ContentBackend(folder.root)
        // One line per bought issue, as customer/catalog.
        backend.put("auth/bought/anna", "vestnyt/403\n")
        SpidPreferences.instance().userId = "anna"
        // Position 0: the local issue 401; 1: 402, not bought; 2: 403, bought; 3: 405, not on offer.
        val hits = listOf(401 to 3, 402 to 2, 403 to 4, 405 to 1) + (1..8).map { 401 to 4 + it }
        backend.put("content/archive.json", (hits.map { (catalog, page) ->
            """{"customer": "vestnyt", "catalogNumber": $catalog, "page": $page, "title": "Havna $catalog", "published": "20261212", "text": "Ny kai i havna, side $page"}"""
        } + """{"customer": "vestnyt", "catalogNumber": 406, "page": 1, "title": "Vær", "published": "20261212", "text": "Regn"}""")
            .joinToString(",", "[", "]"))
        controller = Robolectric.buildActivity(ArchiveSearchActivity::class.java).setup()
        activity = controller.get()
        list = activity.findViewById(R.id.archive_search_list)
        activity.findViewById<EditText>(R.id.archive_search_query).apply { setText("HAVNA") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Eleven items means the first page of ten hits plus the loading row at the end.
        waitFor { list.adapter!!.itemCount == 11 }
    }

    // Destroyed as the screen goes in the app, so that its lifecycleScope cancels a task still running.
    @After fun tearDown() {
        controller.destroy()
        backend.close()
    }

    /**
     * Scrolling binds the row and idling lays it out. The wait then ends when the click has either
     * started an activity or shown a toast.
     */
    private fun click(position: Int) {
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null }
    }

    @Test fun searchListsHitsWithTitlePageAndDateAndTheLoadingFooterUntilTheEnd() {
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Havna 401", first.findViewById<TextView>(R.id.archive_search_title).text.toString())
        assertEquals("Side 3, 12. desember 2026", first.findViewById<TextView>(R.id.archive_search_date).text.toString())
        assertEquals("Ny kai i havna, side 3", first.findViewById<TextView>(R.id.archive_search_snippet_text).text.toString())
        // View type 1 at position 10 is the loading row that follows the ten hits.
        assertEquals(1, list.adapter!!.getItemViewType(10))

        list.scrollToPosition(10)
        waitFor { list.adapter!!.itemCount == 12 }
        // Twelve items, the last of them a hit: the second page brought the last two hits, and the
        // loading row is gone.
        assertEquals(0, list.adapter!!.getItemViewType(11))
        // Only requests with an offset count here. Offsets 0 and 10 show that the search pages ten
        // hits at a time.
        assertEquals(listOf("0", "10"), backend.requests.mapNotNull { it.requestUrl!!.queryParameter("offset") })
    }

    @Test fun hitOfALocalCompleteCatalogOpensTheSpreadAtItsPageWithTheIssuesHits() {
        val catalog = Catalog("vestnyt", 401, "Vestnyt 401")
        // Directory, document, page image and database row make a complete local catalog, which
        // the click opens without a download.
        catalog.directory().mkdirs()
        catalog.documentFile().writeText("""<catalog title="Vestnyt 401"><page file="1.jpg"/></catalog>""")
        catalog.directory().resolve("1.jpg").writeText("page 1")
        DatabaseHelper.getDatabaseHelper().saveCatalog(catalog)

        click(0)
        val spread = shadowOf(activity).nextStartedActivity
        assertEquals(SpreadActivity::class.java.name, spread.component!!.className)
        assertEquals(3, spread.getIntExtra(SpreadActivity.EXTRA_PAGE, 0))
        val hits = spread.getSerializableExtra(SpreadActivity.EXTRA_SEARCH_RESULT_SET) as ArchiveSearchResultSet
        assertEquals("HAVNA", hits.query)
        assertTrue(hits.results.all { it.catalogNumber == 401 })
        // Only loaded hits count. The 401 hit at position 0 and the six 401 hits at positions 4 to
        // 9 make 7, while the last two 401 hits are on the page not yet loaded.
        assertEquals(7, hits.count)
    }

    @Test fun hitNotBoughtLeadsToTheLoginBuyScreenWithTheServersMessage() {
        // Issue 402 is on offer but not in the user's bought list.
        backend.put("content/provisional/vestnyt/402.json", """{"provisionalItems": [{"customer": "vestnyt", "catalog": 402}]}""")
        click(1)
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginBuyActivity::class.java.name, login.component!!.className)
        assertEquals(ProvisionalItem("vestnyt", 402), login.getSerializableExtra("loginbuy.provisional_key"))
        // The hit's page 2 goes along to the login/buy screen.
        assertEquals(2, login.getIntExtra("com.velrotor.reader.action.PAGE_TO_OPEN_ON_START", 0))
        assertEquals("Du har ikke tilgang til denne utgaven.", ShadowToast.getTextOfLatestToast())
        // Nothing is saved for an issue the user can't open.
        assertNull(DatabaseHelper.getDatabaseHelper().getCatalog("vestnyt", 402))
    }

    @Test fun boughtHitNotOnTheDeviceIsDownloadedAndOpenedAtItsPage() {
        backend.put("content/provisional/vestnyt/403.json", """{"provisionalItems": [{"customer": "vestnyt", "catalog": 403}]}""")
        backend.put("content/catalogs/vestnyt/403/catalog.xml", """<catalog title="Vestnyt 403"><page file="1.jpg"/></catalog>""")
        backend.put("content/catalogs/vestnyt/403/1.jpg", "page 1")
        click(2)
        val spread = shadowOf(activity).nextStartedActivity
        assertEquals(SpreadActivity::class.java.name, spread.component!!.className)
        assertEquals(4, spread.getIntExtra(SpreadActivity.EXTRA_PAGE, 0))
        // The download goes on after the spread starts, and the test waits until its download info
        // reports status 200.
        waitFor { DatabaseHelper.getDatabaseHelper().getDownloadInfo("vestnyt", 403)?.mStatus == 200 }
    }

    @Test fun boughtHitThatCannotBeDownloadedShowsTheErrorAndStopsTheSpinner() {
        // Its own issue, 406, bought and on offer with no catalog to download.
        backend.put("auth/bought/anna", "vestnyt/406\n")
        backend.put("content/provisional/vestnyt/406.json", """{"provisionalItems": [{"customer": "vestnyt", "catalog": 406}]}""")
        activity.findViewById<EditText>(R.id.archive_search_query).apply { setText("Regn") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The hit, not the loading row that stands alone until the answer arrives.
        waitFor { list.adapter!!.itemCount == 1 && list.adapter!!.getItemViewType(0) == 0 }
        click(0)
        assertEquals("Kunne ikke laste ned avisen.", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.spinner).visibility)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test fun hitOfAnIssueNotOnOfferShowsPublicationNotFound() {
        // No provisional file is stored for 405, so no screen opens and only the toast appears.
        click(3)
        assertEquals("Fant ikke avisen.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
