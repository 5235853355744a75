package com.velrotor.reader.base.preferences

import android.content.Context
import com.velrotor.reader.base.ContextHolder

/**
 * The user's GDPR consent: which consent groups (app config "consent_groups", e.g. "targeting")
 * are checked.
 */
class ConsentPreferences private constructor(context: Context) : Preferences(context, "consent_preferences") {

    fun isConsentGroupChecked(group: String): Boolean = preferences.getBoolean(group, false)

    companion object {
        fun instance() = ConsentPreferences(ContextHolder.getInstance().context)
    }
}
