// Stand-in for the account sign-in library: a plain local replacement, no sign-in service behind it.
package com.oblera.account.session

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.oblera.account.engine.integration.ResultCallback
import com.oblera.account.model.NoValue
import com.oblera.account.model.UserId

/**
 * A signed-in user; the login screen returns it under "USER_USER".
 */
class User internal constructor(val userId: UserId) : Parcelable {

    val profile = Profile(userId.id)

    /**
     * Ends the session: the user is no longer found by resumeSession.
     */
    fun logout(callback: ResultCallback<NoValue>?) {
        Accounts.signOut(userId)
        Accounts.onMainThread { callback?.onSuccess(NoValue) }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId.id)
        dest.writeString(userId.legacyId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            override fun createFromParcel(source: Parcel) = User(UserId(source.readString()!!, source.readString()))

            override fun newArray(size: Int) = arrayOfNulls<User>(size)
        }

        /**
         * Finds the signed-in user by id or legacy id.
         */
        fun resumeSession(context: Context, userId: String, callback: ResultCallback<User>) {
            Accounts.use(context)
            deliver(Accounts.email(userId), userId, callback)
        }

        /**
         * Finds the user who signed in last.
         */
        fun resumeLastSession(context: Context, callback: ResultCallback<User>) {
            Accounts.use(context)
            deliver(Accounts.lastEmail(), null, callback)
        }

        private fun deliver(email: String?, id: String?, callback: ResultCallback<User>) {
            Accounts.onMainThread {
                if (email == null) callback.onError(Accounts.noSession(id)) else callback.onSuccess(User(Accounts.userIdOf(email)))
            }
        }
    }
}
