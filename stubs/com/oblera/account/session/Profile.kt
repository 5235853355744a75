// Stand-in for the account sign-in library: a plain local replacement, no sign-in service behind it.
package com.oblera.account.session

import com.oblera.account.engine.integration.ResultCallback
import com.oblera.account.network.response.ProfileData

/**
 * A user's profile: the stored e-mail and a name made from it.
 */
class Profile internal constructor(private val userId: String) {

    fun get(callback: ResultCallback<ProfileData>) {
        val email = Accounts.email(userId)
        Accounts.onMainThread {
            if (email == null) {
                callback.onError(Accounts.noSession(userId))
            } else {
                callback.onSuccess(ProfileData(email, ProfileData.Name(Accounts.nameOf(email))))
            }
        }
    }
}
