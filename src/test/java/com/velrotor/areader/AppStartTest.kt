/*
 * Robolectric tests of application start. They check the auth provider and the tracker list that
 * onCreate sets up, that process lifecycle events reach the foreground flow, and that the launcher
 * screen is injected and starts an injected kiosk.
 */
package com.velrotor.areader

import org.robolectric.RuntimeEnvironment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.velrotor.areader.linkpulse.LinkPulseTracker
import com.velrotor.reader.Application
import com.velrotor.reader.SplashScreenActivity
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.spid.SPiDAuthenticate
import com.velrotor.reader.ui.KioskActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Robolectric creates the manifest's application and calls its onCreate before each test.
     */
    private val app = RuntimeEnvironment.getApplication() as SchibstedlilleApplication

    @Test fun startRegistersSpidAndAddsLinkPulseOnlyWhenTrackingWasEnabled() {
        assertTrue(app.authenticateManager.authProvider is SPiDAuthenticate)
        // Fresh preferences start without this tracker. After tracking is switched on, a second
        // onCreate call adds it.
        assertFalse(TrackingUtilities.trackers.contains(LinkPulseTracker))

        AppPrefs.instance().trackingEnabled = true
        app.onCreate()
        assertTrue(TrackingUtilities.trackers.contains(LinkPulseTracker))
    }

    @Test fun processLifecycleEventsReachTheForegroundFlow() {
        // A phone creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val flow = Application.getForegroundBackgroundWatcher().applicationForegroundFlow
        // Both reads use first(), so the flow has to hand its newest event to each new collector.
        // It gives ON_CREATE before any activity and ON_RESUME once the kiosk is set up.
        assertEquals(Lifecycle.Event.ON_CREATE, runBlocking { flow.first() })
        Robolectric.buildActivity(KioskActivity::class.java).setup()
        assertEquals(Lifecycle.Event.ON_RESUME, runBlocking { flow.first() })
    }

    @Test fun launcherInjectsItselfAndLeadsToTheInjectedKiosk() {
        // setup() takes the launcher through create, start and resume. The intent it started is
        // reused, so the kiosk gets the same extras.
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        assertNotNull(splash.appPrefs)
        assertNotNull(splash.audioRepository)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(KioskActivity::class.java.name, next.component!!.className)

        val kiosk = Robolectric.buildActivity(KioskActivity::class.java, next).setup().get()
        assertNotNull(kiosk.teaserRepository)
        assertNotNull(kiosk.viewModelFactory)
        assertNotNull(kiosk.audioPlayerHelper)
        assertNotNull(kiosk.authenticateManager)
    }
}
