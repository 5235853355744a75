/*
 * Exposes three string entries of the "reader_preferences" store as delegated properties, each
 * defaulting to an empty string.
 */
package com.velrotor.reader.spid

import android.content.Context
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.preferences.Preferences

class SpidPreferences private constructor(context: Context?) : Preferences(context, "reader_preferences") {

    companion object {
        /**
         * Same key string that SPiDUtilities checks to detect an older sign-in.
         */
        private const val SPID_CREDENTIAL_SUM = "com.reader.spid.user.credential.sum"
        private const val SPID_USER_ID = "com.reader.spid.user.id"
        private const val SPID_USER_ID_LEGACY = "com.reader.spid.user.id.legacy"

        /**
         * Each call builds a new wrapper around the held context; no instance is cached.
         */
        fun instance() = SpidPreferences(ContextHolder.getInstance().context)
    }

    var credentialSum by key(SPID_CREDENTIAL_SUM, "")
    var userId by key(SPID_USER_ID, "")
    var userIdLegacy by key(SPID_USER_ID_LEGACY, "")
}
