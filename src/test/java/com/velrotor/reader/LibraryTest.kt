/*
 * Drives the download toggle of a single LibraryActivity row against a ContentBackend. The row
 * helper saves an issue in the database without downloading it, binds its holder and serves only
 * page 1. The tests check the button label, the holder's mIsDownloading flag, the download record
 * and which requests reach the backend. A last test sends TopStoryCoverData through a Parcel and
 * back.
 */
package com.velrotor.reader

import android.os.Parcel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.model.Image
import com.velrotor.reader.spid.SpidPreferences
import com.velrotor.reader.ui.LibraryActivity
import com.velrotor.reader.ui.librarycontent.LibraryViewHolder
import com.velrotor.reader.ui.librarycontent.LibraryViewModel
import com.velrotor.reader.ui.librarycontent.TopStoryCoverData
import local.servers.ContentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The library's download toggle, against the local content backend where the user "anna" bought
 * issue 301 only; and the top-story parcel.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    @get:Rule val folder = TemporaryFolder()
    private lateinit var backend: ContentBackend
    /**
     * Unlike ContentTest, database reads here run on the test thread directly.
     */
    private val db get() = DatabaseHelper.getDatabaseHelper()

    /**
     * Only 301 is bought, so 302 is refused.
     */
    @Before fun setUp() {
        backend = ContentBackend(folder.root)
        backend.put("auth/bought/anna", "vestnyt/301\n")
        SpidPreferences.instance().userId = "anna"
    }

    @After fun tearDown() = backend.close()

    /**
     * Null when the catalog has no download record.
     */
    private fun status(catalog: Int) = db.getDownloadInfo("vestnyt", catalog)?.mStatus

    /** The library row of an issue that is in the database but not downloaded; page 2 is not served yet. */
    @Suppress("UNCHECKED_CAST")
    private fun row(catalog: Int): LibraryViewHolder {
        // The document lists two pages but only page 1 is served, so a first download ends with a
        // 404 record until page 2 is put.
        backend.put("content/catalogs/vestnyt/$catalog/catalog.xml",
            """<catalog title="Vestnyt $catalog" published="20261212"><page file="1.jpg"/><page file="2.jpg"/></catalog>""")
        backend.put("content/catalogs/vestnyt/$catalog/1.jpg", "page 1")
        // Saved directly, so the library lists the issue without any download.
        db.saveCatalog(Catalog("vestnyt", catalog, "Vestnyt $catalog"))
        val activity = Robolectric.buildActivity(LibraryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.library_list)
        val adapter = list.adapter as RecyclerView.Adapter<LibraryViewHolder>
        // The position comes from the view model's list, so the bound row belongs to this catalog
        // whatever the list order is.
        val position = ViewModelProvider(activity).get(LibraryViewModel::class.java).catalogs.indexOfFirst { it.catalog == catalog }
        // Created and bound by hand rather than taken from the laid-out list, so clicks and flags
        // belong to this one holder.
        return adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }
    }

    private fun authRequested() = backend.requests.any { it.requestUrl!!.encodedPath.startsWith("/auth/") }

    /**
     * The first click authenticates and starts the download, the second pauses it, and the third
     * resumes the unfinished record to completion.
     */
    @Test fun toggleStartsAfterAuthenticationThenPausesAndResumes() {
        val holder = row(301)
        assertEquals("Last ned", holder.mToggleDownloadButton.text)
        holder.mToggleDownloadButton.performClick()
        // Started: the document came, the missing page leaves the download unfinished.
        waitFor { holder.mIsDownloading && status(301) == 404 }
        assert(authRequested())
        assertEquals("Pause", holder.mToggleDownloadButton.text)

        // Pausing clears mIsDownloading and puts the label back.
        holder.mToggleDownloadButton.performClick()
        waitFor { !holder.mIsDownloading }
        assertEquals("Last ned", holder.mToggleDownloadButton.text)

        // The unfinished record is resumed without a new authentication and completes.
        backend.put("content/catalogs/vestnyt/301/2.jpg", "page 2")
        backend.requests.clear()
        holder.mToggleDownloadButton.performClick()
        waitFor { holder.mIsDownloading && status(301) == 200 }
        assertFalse(authRequested())
    }

    /**
     * 302 is not bought. The click shows the refusal as a toast and never sets mIsDownloading. No
     * record is made and no /content/ request is sent.
     */
    @Test fun toggleOfAnIssueNotBoughtShowsTheRefusalAndDownloadsNothing() {
        val holder = row(302)
        holder.mToggleDownloadButton.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Du har ikke tilgang til denne utgaven.", ShadowToast.getTextOfLatestToast())
        assertFalse(holder.mIsDownloading)
        assertNull(status(302))
        assertFalse(backend.requests.any { it.requestUrl!!.encodedPath.startsWith("/content/") })
    }

    @Test fun topStoryCoverDataSurvivesAParcel() {
        val story = TopStoryCoverData("vestnyt", 301, "a1", "Forside", Image("http://localhost/1.jpg", 10, 20))
        val parcel = Parcel.obtain()
        story.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = TopStoryCoverData.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        // Copying the decoded image into the original compares every other field through
        // data-class equality. The next line checks the image's url, width and height one by one.
        assertEquals(story.copy(image = back.image), back)
        assertEquals(listOf("http://localhost/1.jpg", 10, 20), listOf(back.image.url, back.image.width, back.image.height))
    }
}
