/*
 * A drawer item that opens an external application identified by applicationId and then records a
 * screen-opening event. If applicationId is null, a tap does nothing, not even tracking.
 */
package com.velrotor.reader.layout

import android.content.Context
import android.util.AttributeSet

import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.utilities.ApplicationUtility

open class NavDrawerItemAppLink(context: Context, attrs: AttributeSet):
        NavDrawerItemLayout(context, attrs) {

    var applicationId : String? = null
    var tracking: String? = null

    public override fun startActivity() {
        applicationId?.let {
            ApplicationUtility.openExternalApplication(mActivity, it)
            trackScreen()
        }
    }

    fun trackScreen() {
        // The local copy allows a smart cast of the mutable property.
        val tracking = tracking
        // An explicit tracking name takes precedence over the title; with neither, no event is
        // sent.
        when {
            tracking != null -> TrackingUtilities.trackScreenOpening(tracking)
            mTitle != null && mTitle.isNotEmpty() -> TrackingUtilities.trackScreenOpening(mTitle)
        }
    }
}
