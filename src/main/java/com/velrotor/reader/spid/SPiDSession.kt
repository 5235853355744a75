package com.velrotor.reader.spid

import android.content.Context
import com.oblera.account.network.response.ProfileData
import com.oblera.account.session.Profile
import com.oblera.account.session.User
import kotlin.coroutines.suspendCoroutine

/**
 * The SDK's session calls as suspend functions; an SDK error is thrown as SPiDClientError.
 */
suspend fun resumeSPiDSession(context: Context, userId: String): User =
    suspendCoroutine { User.resumeSession(context, userId, ResumeSessionCallback(it)) }

/**
 * suspendCoroutine must be resumed exactly once. A second resume from the callback throws
 * IllegalStateException, and no resume leaves the caller suspended forever.
 */
suspend fun getData(profile: Profile): ProfileData =
    suspendCoroutine { profile.get(GetDataCallback(it)) }

// A distinct JVM name, since the extension and getData(profile) would both compile to getData(Profile).
@JvmName("getProfileData")
suspend fun Profile.getData(): ProfileData = getData(this)

/**
 * Resumes the last session the SDK kept, for a user coming from the old SDK.
 */
suspend fun tryToRecoverLastSPiDSession(context: Context): User =
    suspendCoroutine { User.resumeLastSession(context, TryRecoverSessionCallback(it)) }
