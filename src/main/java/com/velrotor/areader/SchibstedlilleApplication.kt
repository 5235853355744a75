/*
 * On process start, registers the LinkPulse and Pulse analytics trackers when tracking is enabled
 * in the app preferences, then reports the start through TrackingUtilities. It also installs SPiD
 * authentication as the auth provider.
 */
package com.velrotor.areader

import com.velrotor.areader.linkpulse.LinkPulseTracker
import com.velrotor.reader.Application
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.tracking.AbstractTracker
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.spid.SPiDAuthenticate

class SchibstedlilleApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Trackers are added only when the preference is on at this point, but the start event
        // below is sent either way.
        if(AppPrefs.instance().trackingEnabled) {
            TrackingUtilities.addTracker(LinkPulseTracker.instance)
            TrackingUtilities.addTracker(PulseAnalyticsTracker.getInstance())
        }
        // Once per process start; the Pulse tracker reports it as its Launch event.
        TrackingUtilities.applicationStarted(false, AbstractTracker.StartingMethods.NORMAL, false)
    }

    override fun registerAuthProvider() {
        // Sets SPiD as the provider on the inherited authenticate manager.
        authenticateManager.authProvider = SPiDAuthenticate()
    }
}
