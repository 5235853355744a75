/*
 * Exercises entries of the kiosk's navigation drawer: the app link, archive search, library and
 * consent. A tracker records opened screen names, and a ContentBackend in a temporary folder
 * serves the server side. click() waits until an entry either starts an activity or shows a toast
 * with the spinner hidden. Validation is driven by the stored SPiD user id and, in one test, by
 * swapping the manager's auth provider. The consent test builds a new kiosk for each button and
 * checks the stored preferences and a single restart.
 */
package com.velrotor.reader.layout

import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.velrotor.reader.ArchiveSearchActivity
import com.velrotor.reader.R
import com.velrotor.reader.waitFor
import com.velrotor.reader.base.preferences.ConsentPreferences
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.tracking.AbstractTracker
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.login.StandardAuthenticationProvider
import com.velrotor.reader.spid.SpidPreferences
import com.velrotor.reader.ui.KioskActivity
import com.velrotor.reader.ui.LibraryActivity
import com.velrotor.reader.ui.LoginBuyActivity
import local.servers.ContentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NavDrawerTest {
    /**
     * Root folder for the backend's files, created and deleted for each test by the rule.
     */
    @get:Rule val folder = TemporaryFolder()
    private lateinit var backend: ContentBackend
    private lateinit var kiosk: KioskActivity
    /**
     * Screen names in the order trackScreenOpening received them.
     */
    private val screens = mutableListOf<String>()
    private val tracker = object : AbstractTracker() {
        override fun trackScreenOpening(screenName: String) { screens.add(screenName) }
    }

    /**
     * The tracker is registered after the kiosk is built, so screens holds only screens opened by
     * the test's clicks.
     */
    @Before fun setUp() {
        backend = ContentBackend(folder.root)
        kiosk = Robolectric.buildActivity(KioskActivity::class.java).setup().get()
        TrackingUtilities.addTracker(tracker)
    }

    /**
     * The tracker list is shared, so the tracker is removed; the backend is closed after each
     * test.
     */
    @After fun tearDown() {
        TrackingUtilities.trackers.remove(tracker)
        backend.close()
    }

    /**
     * Clicks a drawer entry and waits for one of two outcomes: the spinner gone and a toast shown,
     * or an activity started. && binds tighter than ||. nextStartedActivity consumes the intent,
     * so it is saved into next as soon as it is seen. The final idle runs queued main-thread work
     * before the caller asserts, and the result is null on the toast path.
     */
    private fun click(item: Int = R.id.nav_drawer_app_link): Intent? {
        kiosk.findViewById<View>(item).performClick()
        var next: Intent? = null
        waitFor { kiosk.findViewById<View>(R.id.spinner).visibility == View.GONE && ShadowToast.getLatestToast() != null ||
            shadowOf(kiosk).nextStartedActivity?.also { next = it } != null }
        shadowOf(Looper.getMainLooper()).idle()
        return next
    }

    @Test fun aValidatedUserOpensTheAppsStorePageAndTheScreenIsTracked() {
        SpidPreferences.instance().userId = "3f2a"
        // With a user id stored and no app registered for the package, the entry opens the store
        // page and records exactly one screen.
        val opened = click()!!
        assertEquals("market://details?id=no.vestnyt.radio", opened.dataString)
        assertEquals(listOf("Vestnyt Radio"), screens)
        // The spinner is hidden again after the launch.
        assertEquals(View.GONE, kiosk.findViewById<View>(R.id.spinner).visibility)
    }

    @Test fun theArchiveSearchAndLibraryEntriesOpenTheirScreens() {
        SpidPreferences.instance().userId = "3f2a"
        assertEquals(ArchiveSearchActivity::class.java.name, click(R.id.nav_drawer_archive_search)!!.component!!.className)
        assertEquals(LibraryActivity::class.java.name, click(R.id.nav_drawer_library)!!.component!!.className)
    }

    @Test fun anInstalledAppIsLaunched() {
        SpidPreferences.instance().userId = "3f2a"
        val main = ComponentName("no.vestnyt.radio", "no.vestnyt.radio.Main")
        // Registering an activity with a MAIN/LAUNCHER filter gives the package a launch intent,
        // so the entry starts that activity instead of the store page.
        shadowOf(kiosk.packageManager).addActivityIfNotPresent(main)
        shadowOf(kiosk.packageManager).addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        assertEquals("no.vestnyt.radio.Main", click()!!.component!!.className)
    }

    @Test fun aRefusalShowsTheServersMessageAndWithoutOneOpensTheLogin() {
        // Without a stored SPiD id, the SPiD provider refuses without a message: the no-access path.
        assertEquals(LoginBuyActivity::class.java.name, click()!!.component!!.className)
        assertTrue(screens.isEmpty())
        // The standard provider asks the server, which refuses a user without purchases.
        val manager = kiosk.authenticateManager
        val provider = manager.authProvider
        try {
            manager.authProvider = StandardAuthenticationProvider()
            UserPreferences.instance().username = "kari"
            // Null means no activity was started and click returned on the toast path.
            assertEquals(null, click())
            assertEquals("Du har ikke tilgang til denne utgaven.", ShadowToast.getTextOfLatestToast())
            // A refused user records no screen.
            assertTrue(screens.isEmpty())
        } finally {
            manager.authProvider = provider
        }
    }

    @Test fun theConsentChoicesAreStoredAndTheMainScreenRestarts() {
        // Necessary only; the selected groups (tracking ticked, targeting not); all.
        for ((button, allowed, targeting) in listOf(Triple(DialogInterface.BUTTON_NEGATIVE, false, false),
                Triple(DialogInterface.BUTTON_NEUTRAL, true, false), Triple(DialogInterface.BUTTON_POSITIVE, true, true))) {
            // Each choice gets a new kiosk, since the chosen button finishes the previous one.
            kiosk = Robolectric.buildActivity(KioskActivity::class.java).setup().get()
            // Tracking starts as the opposite of the expected result, so the later assertion shows
            // that the choice wrote it.
            kiosk.appPrefs.trackingEnabled = !allowed
            // Shown, dismissed and shown again: the choice is still handled once.
            repeat(2) {
                (kiosk.supportFragmentManager.findFragmentByTag("GDPRConsentDialog") as DialogFragment?)?.dismiss()
                shadowOf(Looper.getMainLooper()).idle()
                // Opening the dialog from the drawer entry shows it under the tag
                // GDPRConsentDialog and sets fromNavdrawer; idling after each step lets the
                // fragment transactions complete.
                kiosk.findViewById<NavDrawerItemConsentDialog>(R.id.nav_drawer_consent).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(ConsentPreferences.instance().fromNavdrawer)
            // The second showing is the one that gets answered.
            val dialog = (kiosk.supportFragmentManager.findFragmentByTag("GDPRConsentDialog") as DialogFragment).dialog as AlertDialog
            if (button == DialogInterface.BUTTON_NEUTRAL) {
                // The required group cannot be unticked.
                dialog.listView.performItemClick(null, 0, 0)
                dialog.listView.performItemClick(null, 1, 1)
            }
            dialog.getButton(button).performClick()
            // Each of the three buttons finishes the kiosk.
            waitFor { kiosk.isFinishing }
            val consent = ConsentPreferences.instance()
            assertEquals(allowed, kiosk.appPrefs.trackingEnabled)
            assertTrue(consent.isConsentGroupChecked("necessary"))
            assertEquals(allowed, consent.isConsentGroupChecked("tracking"))
            assertEquals(targeting, consent.isConsentGroupChecked("targeting"))
            // The stored group data names targeting even when it was not granted.
            assertTrue(consent.consentGroupData!!.contains("\"targeting\""))
            // The date shown is stored as two digits, two digits and four digits separated by
            // slashes.
            assertTrue(consent.consentDateShown!!.matches(Regex("\\d\\d/\\d\\d/\\d{4}")))
            // The drawer flag is cleared once the choice is handled.
            assertFalse(consent.fromNavdrawer)
            assertTrue(kiosk.appPrefs.haveSeenGDPRDialog)
            // Waits 300 ms of real time and drains the main looper before looking for the restart.
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            // Exactly one restart of KioskActivity, although the dialog was shown twice: the first
            // read consumes it and the second finds nothing.
            assertEquals(KioskActivity::class.java.name, shadowOf(kiosk).nextStartedActivity.component!!.className)
            assertEquals(null, shadowOf(kiosk).nextStartedActivity)
        }
    }
}
