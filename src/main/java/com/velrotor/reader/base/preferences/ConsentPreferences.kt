/*
 * Stores GDPR consent in the "consent_preferences" file. Dialog texts and data are nullable
 * strings held through the Preferences delegates. Each consent group's checked state is a boolean
 * keyed by the group's own name.
 */
package com.velrotor.reader.base.preferences

import android.content.Context
import com.velrotor.reader.base.ContextHolder

/**
 * The user's GDPR consent: which consent groups (app config "consent_groups", e.g. "targeting")
 * are checked.
 */
class ConsentPreferences private constructor(context: Context) : Preferences(context, "consent_preferences") {

    var fromNavdrawer by key("from_navdrawer", false)
    var consentDialogText by key("consent_dialog_text", null)
    var consentGroupData by key("consent_group_data", null)
    var consentLinkData by key("consent_link_data", null)
    var consentDateShown by key("consent_date_shown", null)

    /**
     * A group that was never set reads as unchecked.
     */
    fun isConsentGroupChecked(group: String): Boolean = preferences.getBoolean(group, false)

    fun setConsentGroupChecked(group: String, checked: Boolean) = preferences.edit().putBoolean(group, checked).apply()

    companion object {
        fun instance() = ConsentPreferences(ContextHolder.getInstance().context)
    }
}
