/*
 * Covers SPiD authentication through the application's authenticate manager. It checks validation
 * against the stored SPiD user id, the takeover of an account-library session when the process
 * lifecycle reports creation, and the default buy fragment. The until helper polls and drains the
 * main looper between checks, since the takeover completes asynchronously.
 */
package com.velrotor.reader.spid

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.oblera.account.session.Accounts
import com.velrotor.reader.Application
import com.velrotor.reader.base.authenticate.AuthenticationException
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.ui.BuyFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SPiDAuthenticateTest {
    /**
     * Robolectric's application is this app's Application class, which holds the manager.
     */
    private val app = RuntimeEnvironment.getApplication() as Application
    /**
     * A getter, so every use reads the manager from the application again.
     */
    private val manager get() = app.authenticateManager

    @Test fun validateUserIsInvalidWithoutAStoredSpidId() {
        // Null and a blank id both count as no stored id, and validation throws
        // AuthenticationException for each.
        for (stored in listOf(null, " ")) {
            SpidPreferences.instance().userId = stored
            assertThrows(AuthenticationException::class.java) { runBlocking { manager.validateUserWithSavedCredentials(null) } }
        }
        SpidPreferences.instance().userId = "3f2a"
        // A non-blank id passes: the call returns without throwing.
        runBlocking { manager.validateUserWithSavedCredentials(null) }
    }

    /**
     * Polls done for up to 10 seconds, draining the main looper and sleeping 10 ms between checks;
     * on timeout, check throws IllegalStateException naming what was awaited.
     */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test fun anOldSdkSessionIsTakenOverWhenTheProcessIsCreated() {
        // A signed-in account-library session plus a stored credential sum: the state the takeover
        // starts from.
        Accounts.use(app)
        Accounts.signIn("per.hansen@example.com")
        ReaderPreferenceUtilities.setPreferenceValue(SPiDUtilities.SPID_CREDENTIAL_SUM, "c2u5")
        // Sends ON_CREATE straight to the app's watcher, as a process start would.
        Application.getForegroundBackgroundWatcher().onEvent(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_CREATE)
        // The takeover is expected to store the session's email as the username and to clear the
        // credential sum.
        until("the user to be taken over") { UserPreferences.instance().username == "per.hansen@example.com" }
        until("the credential sum to be cleared") { ReaderPreferenceUtilities.getPreferencesString(SPiDUtilities.SPID_CREDENTIAL_SUM) == null }
    }

    @Test fun withoutABuyPageTheNativeBuyScreenIsUsed() {
        // The default provider's buy fragment is expected to be the native BuyFragment.
        assertTrue(manager.authProvider.getBuyFragment() is BuyFragment)
    }
}
