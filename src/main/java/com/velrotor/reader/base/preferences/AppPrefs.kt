package com.velrotor.reader.base.preferences

import android.content.Context
import com.velrotor.reader.base.ContextHolder

/**
 * App-wide settings, such as whether the user allows tracking.
 */
class AppPrefs private constructor(context: Context) : Preferences(context, "app_preferences") {

    var trackingEnabled by key("tracking_enabled", false)
    var haveSeenGDPRDialog by key("have_seen_gdpr_dialog", false)
    /** New issues are downloaded without asking (AutoDownloadReceiver). */
    var autoDownload by key("auto_download", false)
    var haveSeenAutoDownloadSuggestion by key("have_seen_auto_download_suggestion", false)

    companion object {
        // Builds a new instance on every call, over the same "app_preferences" file.
        fun instance() = AppPrefs(ContextHolder.getInstance().context)
    }
}
