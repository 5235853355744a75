/*
 * Robolectric tests that open the kiosk through the splash screen, against a local content backend
 * on port 8089 that setUp fills with three issues and two teasers for customer vestnyt. They check
 * the cover cards and a card's click, the year picker's moves of the archive grid, the ad card's
 * request, targeting and failure, the header's long-press dialog and the YouTube loader. The
 * tracking preference and AdLoader's static requests and failWith are shared across tests, so
 * setUp and tearDown reset them. The backend must be closed after each test so that the next one
 * can bind the same port.
 */
package com.velrotor.reader.ui

import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.velrotor.reader.DynamicArticleActivity
import com.velrotor.reader.R
import com.velrotor.reader.waitFor
import com.velrotor.reader.SplashScreenActivity
import com.velrotor.reader.base.database.DatabaseHelper
import com.velrotor.reader.base.model.AdSource
import com.velrotor.reader.base.model.Catalog
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.dfp.DfpKioskHelper
import com.velrotor.reader.fragments.dialogs.EasterEggDialog
import com.velrotor.reader.fragments.dialogs.YearPickerDialogFragment
import com.velrotor.reader.providers.ads
import com.velrotor.reader.ui.kioskcontent.KioskGridFragment
import com.velrotor.reader.ui.kioskcontent.ViewHolder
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/** A tall phone, so that the kiosk shows all of its cards at once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class KioskTest {
    /**
     * A fresh data directory for each test, which the backend serves its files from.
     */
    @get:Rule val folder = TemporaryFolder()
    private lateinit var backend: ContentBackend
    /**
     * The newest issue and first teaser are dated from this, so the first card always shows
     * today's date.
     */
    private val today = LocalDate.now()

    @Before fun setUp() {
        // Tracking starts off, so ad requests carry npa "1" unless a test turns it on.
        AppPrefs.instance().trackingEnabled = false
        // Other kiosks (the audio tests') ask for ads too.
        AdLoader.requests.clear()
        // Another checkout's tests on this machine may hold the backend's port for a while.
        backend = ContentBackend(folder.root)
        // Three issues, published today, on 2025-06-10 and on 2024-03-05; the oldest gives the
        // picker its minimum year 2024 and its minimum date.
        backend.put("content/provisional/vestnyt.json", """{"provisionalItems": [
            {"customer": "vestnyt", "catalog": 3, "published": "${today.format(DateTimeFormatter.BASIC_ISO_DATE)}"},
            {"customer": "vestnyt", "catalog": 2, "published": "20250610"},
            {"customer": "vestnyt", "catalog": 1, "published": "20240305"}]}""")
        // Teasers only for catalog 3: two teasers give the two cover cards, and a1, dated today,
        // is the card that shows its title.
        backend.put("content/teasers/vestnyt/3.json", """{"version": 1, "teasers": [
            {"refID": "a1", "title": "Storm over kysten", "published": "${today.format(DateTimeFormatter.BASIC_ISO_DATE)}"},
            {"refID": "a2", "title": "Valget avgjort", "published": "20250610"}]}""")
    }

    @After fun tearDown() {
        // Shuts the server down so that the next test's backend can take port 8089 again.
        backend.close()
        // failWith is static, so a value left set would make later tests' loads fail too.
        AdLoader.failWith = null
    }

    /**
     * The first child of the kiosk_content frame must be a RecyclerView, or the cast throws.
     */
    private fun content(kiosk: KioskActivity) = kiosk.findViewById<FrameLayout>(R.id.kiosk_content).getChildAt(0) as RecyclerView

    /**
     * Only laid-out rows that have a headline count as cards, so the ad card and other rows are
     * left out.
     */
    private fun cards(kiosk: KioskActivity) = content(kiosk).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        .filter { it.findViewById<View>(R.id.kiosk_card_headline) != null }

    /** The kiosk as the launcher opens it, once its teasers and issues are shown. */
    private fun startKiosk(): KioskActivity {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // The kiosk gets the intent that the splash screen started, as it would when opened from
        // the launcher.
        val kiosk = Robolectric.buildActivity(KioskActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // Two teaser cards and three grid entries, one for each issue.
        waitFor { cards(kiosk).size == 2 && kiosk.findViewById<RecyclerView>(R.id.kiosk_grid_list).childCount == 3 }
        return kiosk
    }

    private fun text(card: View, id: Int) = card.findViewById<TextView>(id).text.toString()

    @Test fun coverCardsShowDateHeadlineAndTodaysTitleAndAClickOpensTheArticle() {
        val kiosk = startKiosk()
        // Destructuring needs at least two cards and ignores any beyond them.
        val (first, second) = cards(kiosk)
        // For 10 June 2025, a Tuesday, this gives "tirsdag 10. juni", and capitalising the first
        // letter gives "Tirsdag 10. juni", as the second card expects.
        val format = DateTimeFormatter.ofPattern("EEEE d. MMMM", Locale("nb", "NO"))
        assertEquals(today.format(format).replaceFirstChar { it.uppercase() }, text(first, R.id.kiosk_card_date))
        assertEquals("Storm over kysten", text(first, R.id.kiosk_card_headline))
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.kiosk_card_title).visibility)
        assertEquals("Tirsdag 10. juni", text(second, R.id.kiosk_card_date))
        // Only today's card shows the title; the older card's title is INVISIBLE, so it still
        // keeps its space.
        assertEquals(View.INVISIBLE, second.findViewById<View>(R.id.kiosk_card_title).visibility)

        // The issue is stored with the teaser's article: the card opens the article.
        val catalog = Catalog("vestnyt", 3)
        // Joined at once, so the catalog is saved before the card is clicked.
        Thread { DatabaseHelper.getDatabaseHelper().saveCatalog(catalog) }.apply { start(); join() }
        catalog.directory().mkdirs()
        // The document lists article a1, the first teaser's refID, so the card can open it.
        catalog.documentFile().writeText("""<catalog><article ref="a1"/></catalog>""")
        first.performClick()
        val starts = ArrayList<ShadowActivity.IntentForResult>()
        // Each call takes one started intent, so the starts are collected until one has request
        // code 1002; the others are kept and ignored.
        waitFor { shadowOf(kiosk).nextStartedActivityForResult?.let { starts.add(it) }; starts.any { it.requestCode == 1002 } }
        val started = starts.single { it.requestCode == 1002 }
        assertEquals(DynamicArticleActivity::class.java.name, started.intent.component!!.className)
        assertEquals("a1", started.intent.getStringExtra("extra_article_ref"))
        assertEquals(3, started.intent.getIntExtra("extra_catalog_id", 0))
    }

    @Test fun yearPickerTakesTheGridToTheMinimumDateOrJanuaryFirstAndRefusesDatesOutOfRange() {
        val kiosk = startKiosk()
        // Fails unless exactly one grid fragment is attached.
        val grid = kiosk.supportFragmentManager.fragments.filterIsInstance<KioskGridFragment>().single()
        fun openPicker(): YearPickerDialogFragment {
            kiosk.findViewById<View>(R.id.kiosk_archive_button).performClick()
            // Runs the pending dialog transaction so the tagged fragment can be found.
            shadowOf(Looper.getMainLooper()).idle()
            return kiosk.supportFragmentManager.findFragmentByTag("year_picker") as YearPickerDialogFragment
        }
        fun choose(picker: YearPickerDialogFragment, year: Int) {
            val dialog = picker.yearPickerDialog!!
            val years = dialog.findViewById<NumberPicker>(R.id.archive_year_picker)
            // The range runs from the oldest issue's year to the current year.
            assertEquals(2024, years.minValue)
            assertEquals(today.year, years.maxValue)
            years.value = year
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val copenhagen = TimeZone.getTimeZone("Europe/Copenhagen")
        // clear() zeroes every field first, so this is midnight in Copenhagen on that date.
        fun date(year: Int, month: Int, day: Int) = Calendar.getInstance(copenhagen).apply { clear(); set(year, month, day) }.timeInMillis

        choose(openPicker(), 2024)
        // 2024 is the oldest issue's year, so the grid goes to that issue's date, 5 March, rather
        // than 1 January.
        assertEquals(date(2024, Calendar.MARCH, 5), grid.mCalender.timeInMillis)
        choose(openPicker(), 2025)
        // Dividing by 1000 and multiplying back drops the milliseconds, e.g. 1735686000123 becomes
        // 1735686000000.
        assertEquals(date(2025, Calendar.JANUARY, 1), grid.mCalender.timeInMillis / 1000 * 1000)

        val picker = openPicker()
        // 2020 lies before the oldest issue, so a toast refuses the date; the grid is then checked
        // with a date in range.
        picker.onDateSet(null, 2020, Calendar.JANUARY, 1)
        assertEquals(kiosk.getString(R.string.unable_to_pick_date), ShadowToast.getTextOfLatestToast())
        picker.onDateSet(null, 2025, Calendar.JUNE, 10)
        assertEquals(2025, grid.mCalender[Calendar.YEAR])
        assertEquals(Calendar.JUNE, grid.mCalender[Calendar.MONTH])
        assertEquals(10, grid.mCalender[Calendar.DAY_OF_MONTH])
    }

    @Test fun adCardShowsTheStandInAdWithATargetedNonPersonalisedRequest() {
        val kiosk = startKiosk()
        // The card is looked for after each wait, because the ad arrives through a callback posted
        // to the main thread.
        val card = content(kiosk).let { waitFor { it.findViewById<View>(R.id.dfp_card)?.visibility == View.VISIBLE }; it.findViewById<View>(R.id.dfp_card) }
        assertEquals("Annonse", card.findViewById<TextView>(R.id.text).text.toString())
        assertEquals("SUCCESS", card.findViewById<View>(R.id.dfp_kiosk_view).tag)
        // setUp cleared the list, so the only request is the kiosk's own.
        val (unitId, request) = AdLoader.requests.single()
        assertEquals("/1234/vestnyt/kiosk", unitId)
        assertEquals("vestnyt", request.customTargeting.getString(DfpKioskHelper.ISSUE))
        assertEquals("1", request.customTargeting.getString(DfpKioskHelper.FOLDERID))
        // With tracking off, the request is non-personalised.
        assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter::class.java)!!.getString("npa"))
        assertEquals(listOf("kiosk"), ads { it.add(AdSource("kiosk")) }.map { it.name })
    }

    @Test fun adCardStaysHiddenOnAFailureAndIsPersonalisedOnlyWithTrackingAndTargetingConsent() {
        val kiosk = startKiosk()
        fun fill(): View {
            // Inflated with a parent for its layout params, but not attached to it.
            val view = LayoutInflater.from(kiosk).inflate(R.layout.kiosk_dfp_card, FrameLayout(kiosk), false)
            DfpKioskHelper(kiosk, false).fillDfpCard(ViewHolder(view))
            // Delivers the posted load or failure callback before the view is checked.
            shadowOf(Looper.getMainLooper()).idle()
            return view
        }
        // Null when the last request has no extras bundle for the adapter, or no npa key in it.
        fun npa() = AdLoader.requests.last().second.getNetworkExtrasBundle(AdMobAdapter::class.java)?.getString("npa")

        // A no-fill failure leaves the card GONE and its ad view without the SUCCESS tag.
        AdLoader.failWith = AdRequest.ERROR_CODE_NO_FILL
        val failed = fill()
        assertEquals(View.GONE, failed.visibility)
        assertNull(failed.findViewById<View>(R.id.dfp_kiosk_view).tag)
        AdLoader.failWith = null

        AppPrefs.instance().trackingEnabled = true
        fill()
        // Tracking consent alone still gives a non-personalised request.
        assertEquals("1", npa())
        // commit writes at once, so the next fill reads the targeting consent; only both together
        // remove npa.
        kiosk.getSharedPreferences("consent_preferences", Context.MODE_PRIVATE).edit().putBoolean("targeting", true).commit()
        fill()
        assertNull(npa())
    }

    @Test fun easterEggShowsTheAnimatedLogoOnALongPressOfTheHeader() {
        val kiosk = startKiosk()
        kiosk.findViewById<View>(R.id.kiosk_header).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is looked up in the framework fragment manager, not the support one.
        @Suppress("DEPRECATION")
        val dialog = (kiosk.fragmentManager.findFragmentByTag("easter_egg") as EasterEggDialog).dialog
        assertTrue(dialog.isShowing)
        // Walks the whole view tree depth-first and gathers every ImageView in it.
        fun images(view: View): List<ImageView> = when (view) {
            is ImageView -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { images(view.getChildAt(it)) }
            else -> emptyList()
        }
        assertTrue(images(dialog.window!!.decorView).any { it.drawable is AnimatedVectorDrawableCompat })
        assertEquals(kiosk.getString(R.string.ok), (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
    }

    @Test fun youtubeLoaderReturnsThePlaylistsItemsAndNothingWithoutAKey() {
        // The second item has no thumbnails, so only the first item's URL is checked.
        backend.put("youtube/playlistItems/PL1.json", """{"items": [
            {"snippet": {"title": "Kystlinjen", "resourceId": {"videoId": "v1"}, "thumbnails": {"high": {"url": "http://localhost/v1.jpg"}}}},
            {"snippet": {"title": "Valgvaka", "resourceId": {"videoId": "v2"}}}]}""")
        val items = YoutubeContentLoader().getYouTubeItems("PL1")
        assertEquals(listOf("Kystlinjen", "Valgvaka"), items.map { it.title })
        assertEquals(listOf("v1", "v2"), items.map { it.videoId })
        assertEquals("http://localhost/v1.jpg", items[0].thumbnailUrl)
        // The loader's only request carries the key as a query parameter.
        assertEquals("local-youtube-key", backend.requests.single().requestUrl!!.queryParameter("key"))

        // A build without the developer key makes no call.
        val keyless = YoutubeContentLoader()
        // Sets the private key to empty through reflection.
        YoutubeContentLoader::class.java.getDeclaredField("mGoogleApiKey").apply { isAccessible = true }.set(keyless, "")
        assertTrue(keyless.getYouTubeItems("PL1").isEmpty())
        // The count is still one, so the keyless loader made no request.
        assertEquals(1, backend.requests.size)
    }
}
