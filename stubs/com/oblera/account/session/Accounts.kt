// Stand-in for the account sign-in library: a plain local replacement, no sign-in service behind it.
package com.oblera.account.session

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.oblera.account.model.UserId
import com.oblera.account.model.error.ClientError
import java.util.UUID

/**
 * The signed-in users, in the library's own preferences file: the e-mail under the user's id, under
 * its legacy id, and under "last" for the one who signed in last. No password is kept.
 */
internal object Accounts {

    private const val LAST = "last"

    @Volatile
    private var preferences: SharedPreferences? = null

    fun use(context: Context) {
        preferences = context.applicationContext.getSharedPreferences("account_users", Context.MODE_PRIVATE)
    }

    /**
     * The ids follow from the e-mail (case aside), so the same user keeps them on every sign-in:
     * a name-based UUID, and an eight-digit number made from it.
     */
    fun userIdOf(email: String): UserId {
        val uuid = UUID.nameUUIDFromBytes(email.lowercase().toByteArray())
        return UserId(uuid.toString(), ((uuid.leastSignificantBits ushr 1) % 90_000_000 + 10_000_000).toString())
    }

    fun signIn(email: String): User {
        val userId = userIdOf(email)
        preferences!!.edit().putString(userId.id, email).putString(userId.legacyId, email).putString(LAST, email).apply()
        return User(userId)
    }

    fun signOut(userId: UserId) {
        val prefs = preferences ?: return
        val editor = prefs.edit().remove(userId.id).remove(userId.legacyId)
        if (prefs.getString(LAST, null)?.let { userIdOf(it) } == userId) editor.remove(LAST)
        editor.apply()
    }

    /**
     * The e-mail of the user with this id or legacy id, or null when no such user is signed in.
     */
    fun email(id: String): String? = if (id == LAST) null else preferences?.getString(id, null)

    fun lastEmail(): String? = preferences?.getString(LAST, null)

    /**
     * "ola.nordmann@example.com" gives "Ola Nordmann".
     */
    fun nameOf(email: String) = email.substringBefore('@').split('.', '_', '-').filter { it.isNotEmpty() }
        .joinToString(" ") { it.replaceFirstChar(Char::uppercaseChar) }

    fun noSession(id: String?) = ClientError(ClientError.ErrorType.SESSION_NOT_FOUND, "No signed-in user ${id ?: ""}".trim())

    fun onMainThread(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
