/*
 * Persists the LinkPulse session timestamp as a nullable string in its own preferences file.
 */
package com.velrotor.areader.linkpulse

import android.content.Context
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.preferences.Preferences

class LinkPulsePref private constructor(context: Context) : Preferences(context, PREF_NAME) {

    var sessionTimeStamp: String? by key("session_time_stamp", null)

    companion object {
        private const val PREF_NAME = "link_pulse_prefs"

        // Each call constructs a fresh instance from ContextHolder's context.
        fun instance() = LinkPulsePref(ContextHolder.instance.context)
    }
}
