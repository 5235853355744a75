/*
 * Drives BookmarksActivity's open-or-download path end to end against a ContentBackend that serves
 * files from a temporary folder, then checks which screen starts, which requests reach the backend
 * and what the database records. Each test publishes catalogs on the backend, may download them
 * first with downloadFully, and then calls open, which returns once the shared
 * OpenOrStartDownloadTask job has completed. Database reads and directly started downloads go
 * through io, which runs them one at a time on a background thread and blocks for the result. The
 * update and auto-download tests build UpdateTeasersAndCatalogTask and AutoDownloadReceiver
 * themselves instead of going through the activity.
 */
package com.velrotor.reader

import android.app.AlertDialog
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.di.CoreComponentWrapper
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.model.Teaser
import com.velrotor.reader.base.network.AutoDownloadReceiver
import com.velrotor.reader.base.network.DownloadManager
import com.velrotor.reader.base.network.DownloadService
import com.velrotor.reader.base.network.repository.TeaserRepository
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.model.network.UpdateTeasersAndCatalogTask
import com.velrotor.reader.spid.SpidPreferences
import com.velrotor.reader.ui.BookmarksActivity
import com.velrotor.reader.ui.LoginBuyActivity
import java.io.File
import java.util.concurrent.Executors
import local.servers.ContentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * Opening or downloading an issue, updating its teasers and catalog, auto-download; against the
 * local content backend, where the user "anna" bought the issues auth/bought lists.
 */
@RunWith(RobolectricTestRunner::class)
class ContentTest {
    /**
     * A fresh root for each test. The backend stores and serves its files under it, so deleting a
     * file here also removes it from what the backend serves.
     */
    @get:Rule val folder = TemporaryFolder()
    private lateinit var backend: ContentBackend
    private lateinit var activity: BookmarksActivity
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use asks DatabaseHelper again instead of keeping one instance.
     */
    private val db get() = DatabaseHelper.getDatabaseHelper()

    /**
     * Catalogs 201 to 203, 205 to 207, 209 and 210 are bought. 204 and 208 are missing from the
     * list, and the refusal tests rely on that.
     */
    @Before fun setUp() {
        backend = ContentBackend(folder.root)
        backend.put("auth/bought/anna", "vestnyt/201\nvestnyt/202\nvestnyt/203\nvestnyt/205\nvestnyt/206\nvestnyt/207\nvestnyt/209\nvestnyt/210\n")
        // This id goes out as user_id on the authentication request, which
        // boughtIssueIsAuthenticatedDownloadedAndOpened checks.
        SpidPreferences.instance().userId = "anna"
        activity = Robolectric.buildActivity(BookmarksActivity::class.java).setup().get()
        // Keeps the auto-download dialog from showing. Only
        // firstDownloadAsksAboutAutoDownloadThenGoesOn sets the flag back to false.
        activity.appPrefs.haveSeenAutoDownloadSuggestion = true
    }

    /**
     * JUnit makes a new instance for each test, so shutting down this executor does not affect the
     * next test's io thread.
     */
    @After fun tearDown() {
        // The task's job is shared by all screens: a test leaves none running.
        waitFor { OpenOrStartDownloadTask.job?.isActive != true }
        backend.close()
        background.shutdown()
    }

    // The database outlives each test (the core graph is built once), their files do not: each
    // test has its own issues.
    private fun publish(catalog: Int, title: String = "Vestnyt $catalog") {
        // Each catalog lists two pages and the article a1. Both page files are written right after
        // the document, so a published catalog has every file its document names.
        backend.put("content/catalogs/vestnyt/$catalog/catalog.xml",
            """<catalog title="$title" published="20261212" spreadversion="1"><page file="1.jpg"/><page file="2.jpg"/><article ref="a1"/></catalog>""")
        (1..2).forEach { backend.put("content/catalogs/vestnyt/$catalog/$it.jpg", "page $it") }
    }

    /**
     * A single thread, so io blocks run one after another in the order they are submitted.
     */
    private val background = Executors.newSingleThreadExecutor()

    /** The database refuses the main thread. */
    private fun <T> io(block: () -> T): T = background.submit(block).get()

    /**
     * Null when no download record exists. Otherwise it is the stored status, which these tests
     * read as 200 when complete and 404 when a file was missing.
     */
    private fun status(catalog: Int) = io { db.getDownloadInfo("vestnyt", catalog)?.mStatus }

    private fun downloadFully(catalog: Int) {
        // forceDownload starts the download through DownloadManager directly, with no activity or
        // dialog involved. The wait then polls the record until it shows 200.
        io { DownloadManager().startDownload(ProvisionalItem("vestnyt", catalog), forceDownload = true) }
        waitFor { status(catalog) == 200 }
    }

    private fun open(catalog: Int, page: Int = 2, ref: String? = null, retryAuth: Boolean = true) {
        // Passes false as the third argument and the given page. retryAuth decides what happens
        // after a refusal, as the forcenew test shows.
        activity.openOrStartDownload(ProvisionalItem("vestnyt", catalog), ref, false, page, retryAuth)
        // isCompleted is also true for a job that failed or was cancelled, so this wait does not
        // mean a screen was opened. A null job keeps the loop waiting.
        waitFor { OpenOrStartDownloadTask.job?.isCompleted == true }
    }

    /**
     * Matches by prefix of the encoded path, so "/auth/" covers every authentication endpoint.
     * Tests clear the request log to look only at what comes next.
     */
    private fun requested(path: String) = backend.requests.any { it.requestUrl!!.encodedPath.startsWith(path) }

    private fun assertSpreadStartedAtPage(page: Int) {
        // nextStartedActivity removes the intent it returns, so two calls check two successive
        // starts.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SpreadActivity::class.java.name, next.component!!.className)
        // A missing extra reads as 0, and no test expects page 0.
        assertEquals(page, next.getIntExtra("extra_page", 0))
    }

    /**
     * After a full download and a cleared log, both a page open and an article open must use local
     * files only. The final empty-log check covers both opens.
     */
    @Test fun readyCatalogOpensAtThePageWithoutAuthenticationOrDownload() {
        publish(201)
        downloadFully(201)
        backend.requests.clear()
        open(201)
        assertSpreadStartedAtPage(2)
        // With a ref, the open starts DynamicArticleActivity carrying that ref instead of the
        // spread.
        open(201, ref = "a1")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val article = shadowOf(activity).nextStartedActivity
        assertEquals(DynamicArticleActivity::class.java.name, article.component!!.className)
        assertEquals("a1", article.getStringExtra("extra_article_ref"))
        assertTrue(backend.requests.isEmpty())
    }

    /**
     * Makes a record stuck at 404 by hiding page 2 during the first download, then serves the page
     * again so the open has something to resume.
     */
    @Test fun halfDownloadedCatalogIsResumedAndOpened() {
        publish(202)
        File(folder.root, "content/catalogs/vestnyt/202/2.jpg").delete()
        io { DownloadManager().startDownload(ProvisionalItem("vestnyt", 202), forceDownload = true) }
        waitFor { status(202) == 404 }
        backend.put("content/catalogs/vestnyt/202/2.jpg", "page 2")
        backend.requests.clear()

        // The spread opens at page 1 while the missing file is still downloading. Completion is
        // awaited after the start is checked.
        open(202, page = 1)
        assertSpreadStartedAtPage(1)
        waitFor { status(202) == 200 }
        // Resuming an existing record must not authenticate again.
        assertFalse(requested("/auth/"))
        assertTrue(io { db.getCatalog("vestnyt", 202)!!.checkAllFilesExist() })
    }

    /**
     * 203 is bought but has no local record, so open authenticates first, then starts the spread
     * and finishes the download.
     */
    @Test fun boughtIssueIsAuthenticatedDownloadedAndOpened() {
        publish(203)
        open(203)
        assertTrue(backend.requests.any { it.requestUrl!!.encodedPath == "/auth/authenticate" && it.requestUrl!!.queryParameter("user_id") == "anna" })
        assertSpreadStartedAtPage(2)
        waitFor { status(203) == 200 }
        assertTrue(io { db.getCatalog("vestnyt", 203)!!.isCatalogReady(null) })
    }

    /**
     * 204 is not bought. The refusal opens LoginBuyActivity with the item as a serializable extra
     * and shows a toast. No catalog file is requested and no database row is made.
     */
    @Test fun issueNotBoughtLeadsToTheLoginBuyScreenWithTheServersMessage() {
        publish(204)
        open(204)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginBuyActivity::class.java.name, next.component!!.className)
        assertEquals(ProvisionalItem("vestnyt", 204), next.getSerializableExtra("loginbuy.provisional_key"))
        assertEquals("Du har ikke tilgang til denne utgaven.", ShadowToast.getTextOfLatestToast())
        assertFalse(requested("/content/catalogs/vestnyt/204"))
        assertNull(io { db.getCatalog("vestnyt", 204) })
    }

    /**
     * Clearing the seen flag makes open show the dialog. Its positive button turns auto-download
     * on, stops further suggestions and leaves one pending job, after which the spread still
     * opens.
     */
    @Test fun firstDownloadAsksAboutAutoDownloadThenGoesOn() {
        publish(209)
        activity.appPrefs.haveSeenAutoDownloadSuggestion = false
        open(209)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs what the click posted to the main looper before the preferences and jobs are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.appPrefs.autoDownload)
        assertFalse(activity.shouldShowAutoDownloadSuggestion())
        assertEquals(1, (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.size)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertSpreadStartedAtPage(2)
    }

    /**
     * With retryAuth false, only one request carries a forcenew parameter, and its value is true.
     * The user still reaches LoginBuyActivity, but no toast has been shown.
     */
    @Test fun withoutRetryARefusalAsksForAFreshAuthenticationAndGoesToLoginWithoutMessage() {
        open(204, retryAuth = false)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginBuyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(listOf("true"), backend.requests.mapNotNull { it.requestUrl!!.queryParameter("forcenew") })
        assertNull(ShadowToast.getTextOfLatestToast())
    }

    /**
     * 210 is bought but never published, so its download fails. The result is a toast, no started
     * screen and a 404 record.
     */
    @Test fun failedDownloadShowsTheErrorToast() {
        open(210)
        assertEquals("Kunne ikke laste ned avisen.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(404, status(210))
    }

    /**
     * The stored teaser version is 1. While the server's teaser file also says 1, the check
     * returns 0 and fetches no catalog. Once it says 2, the check returns 2, and the stored
     * catalog title, teaser version and teasers take the server's values.
     */
    @Test fun checkForUpdatesRefetchesTheCatalogOnlyForANewerServerTeaserVersion() {
        publish(205)
        downloadFully(205)
        io { db.saveTeasers("vestnyt", 205, 1, listOf(Teaser(refID = "a1"))) }
        val core = CoreComponentWrapper.getCoreComponent(app)
        // The repository uses the core graph's content API and resources together with the same
        // database the assertions read.
        val task = UpdateTeasersAndCatalogTask(ProvisionalItem("vestnyt", 205, contentVersion = 2),
            TeaserRepository(core.contentApi(), core.appResources(), db))
        backend.put("content/teasers/vestnyt/205.json", """{"version": 1, "teasers": [{"refID": "a1"}]}""")
        // A new title on the server shows afterwards whether the catalog document was fetched
        // again.
        publish(205, title = "Vestnyt oppdatert")
        backend.requests.clear()

        // blockingGet runs inside io, so the network and database work stay off the main thread.
        assertEquals(0, io { task.checkForUpdates().blockingGet() })
        assertFalse(requested("/content/catalogs/"))

        backend.put("content/teasers/vestnyt/205.json", """{"version": 2, "teasers": [{"refID": "a1", "title": "Ny"}]}""")
        assertEquals(2, io { task.checkForUpdates().blockingGet() })
        assertEquals("Vestnyt oppdatert", io { db.getCatalog("vestnyt", 205)!!.title })
        assertEquals(2, io { db.getArticleTeaserVersion("vestnyt", 205) })
        assertEquals("Ny", io { db.getTeasers("vestnyt", 205).single().title })
    }

    /**
     * 207 declares that it replaces 206. After the receiver and the service run, 207 is complete,
     * 206's row and directory are gone, authentication was requested and a next job is pending.
     */
    @Test fun autoDownloadOfABoughtIssueDownloadsItAndDeletesTheCatalogsItReplaces() {
        publish(206)
        downloadFully(206)
        // Read before the replacement, so its directory can still be checked once the row is
        // deleted.
        val old = io { db.getCatalog("vestnyt", 206)!! }
        publish(207)
        backend.put("content/provisional/vestnyt.json", """{"provisionalItems": [{"customer": "vestnyt", "catalog": 207, "replaces": ["vestnyt/206"]}]}""")
        AppPrefs.instance().autoDownload = true

        // The receiver only starts the service. Robolectric records started services without
        // running them, so the test builds and starts DownloadService itself.
        AutoDownloadReceiver().onReceive(app, Intent())
        waitFor { shadowOf(app).peekNextStartedService() != null }
        val service = shadowOf(app).nextStartedService
        assertEquals(DownloadService::class.java.name, service.component!!.className)
        // Flags 0 and start id 1, as for a first start.
        Robolectric.buildService(DownloadService::class.java, service).create().startCommand(0, 1)

        waitFor { status(207) == 200 }
        assertTrue(io { db.getCatalog("vestnyt", 207)!!.checkAllFilesExist() })
        assertNull(io { db.getCatalog("vestnyt", 206) })
        assertFalse(old.directory().exists())
        assertTrue(requested("/auth/authenticate"))
        waitFor { (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.isNotEmpty() }
    }

    /**
     * 208 is in no bought list. Authentication is still requested and no DownloadService starts,
     * yet a pending job appears for the next try.
     */
    @Test fun autoDownloadThatIsRefusedStillSchedulesTheNextTry() {
        backend.put("content/provisional/vestnyt.json", """{"provisionalItems": [{"customer": "vestnyt", "catalog": 208}]}""")
        AppPrefs.instance().autoDownload = true
        AutoDownloadReceiver().onReceive(app, Intent())
        waitFor { (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.isNotEmpty() }
        assertTrue(requested("/auth/authenticate"))
        assertNull(shadowOf(app).nextStartedService)
    }
}
