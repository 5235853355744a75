/*
 * Drives SPiDLoginFragment inside LoginBuyActivity against a local ContentBackend and the account
 * library's login screen. A test opens the activity, optionally with a provisional catalog. It
 * then either signs in through LoginActivity and feeds the result back, or starts from a stored
 * session that loads the user's products. SpidPreferences holds the ids these flows write and
 * clear, and the backend's recorded requests show which server calls were made. until drains the
 * main looper while polling, because loading, authentication and dialogs finish asynchronously.
 */
package com.velrotor.reader.spid

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.oblera.account.session.Accounts
import com.oblera.account.ui.LoginActivity
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.network.OkHttpFactory
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.ui.LoginBuyActivity
import java.io.IOException
import local.servers.ContentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class SPiDLoginFragmentTest {
    /**
     * Backing directory for the backend, fresh for each test.
     */
    @get:Rule val data = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: ContentBackend
    /**
     * A getter, so each read returns SpidPreferences.instance() at that moment.
     */
    private val spid get() = SpidPreferences.instance()

    /**
     * The backend is started for each test and closed after it.
     */
    @Before fun start() {
        backend = ContentBackend(data.root)
    }

    @After fun stop() = backend.close()

    /**
     * The optional provisional item names the catalog that a sign-in should authenticate.
     */
    private fun open(item: ProvisionalItem? = null) = Robolectric.buildActivity(LoginBuyActivity::class.java,
        Intent(app, LoginBuyActivity::class.java).putExtra("loginbuy.provisional_key", item)).setup().get()

    /**
     * The fragment in the login container, cast to SPiDLoginFragment.
     */
    private fun LoginBuyActivity.fragment() = supportFragmentManager.findFragmentById(com.velrotor.reader.R.id.login_buy_container) as SPiDLoginFragment

    private fun <T : View> LoginBuyActivity.view(id: Int) = findViewById<T>(id)

    /**
     * Polls for up to 10 seconds, draining the main looper and sleeping 10 ms each round, and
     * fails naming what was awaited.
     */
    private fun until(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Signs in through the account library's login screen, as a user would, and returns its result to the fragment. */
    private fun signIn(activity: LoginBuyActivity, email: String, password: String) {
        // The sign-in button starts LoginActivity for a result; reading the started intent
        // consumes it.
        activity.view<View>(R.id.spid_sign_in_button).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // LoginActivity is built from that same intent and filled in the way a user would.
        val login = Robolectric.buildActivity(LoginActivity::class.java, started.intent).setup().get()
        login.findViewById<EditText>(R.id.account_email).setText(email)
        login.findViewById<EditText>(R.id.account_password).setText(password)
        login.findViewById<View>(R.id.account_sign_in).performClick()
        // The login's result code and data are delivered back as the answer to the started intent,
        // which reaches the fragment.
        shadowOf(activity).receiveResult(started.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
    }

    /** A user the account library has a session for, stored as the signed-in SPiD user. */
    private fun storedUser(email: String): String {
        // Points the account library at this app and signs in; the returned user id is stored as
        // the SPiD user id and returned.
        Accounts.use(app)
        return Accounts.signIn(email).userId.id.also { spid.userId = it }
    }

    private fun errorDialogText(): String? =
        (ShadowAlertDialog.getLatestDialog() as AlertDialog?)?.let { shadowOf(it).message?.toString() }

    @Test fun signInStoresTheIdsAuthenticatesTheBoughtCatalogAndFinishes() {
        val email = "ola.nordmann@example.com"
        val id = Accounts.userIdOf(email)
        // The backend lists catalog vestnyt/7 as bought for this user id, so authenticating that
        // catalog can succeed.
        backend.put("auth/bought/${id.id}", "vestnyt/7")
        val activity = open(ProvisionalItem("vestnyt", 7))
        assertEquals(View.VISIBLE, activity.view<View>(R.id.spid_sign_in_page).visibility)

        signIn(activity, email, "hemmelig")
        // A successful sign-in ends with the activity finishing.
        until("the screen to finish") { activity.isFinishing }
        assertEquals(id.id, spid.userId)
        // Both the new and the legacy ids from the account library are stored.
        assertEquals(id.legacyId, spid.userIdLegacy)
        assertEquals(email, activity.fragment().userPreferences.username)
        // Exactly one authenticate request was made; single throws if there are none or several.
        val auth = backend.requests.single { it.requestUrl!!.encodedPath == "/auth/authenticate" }.requestUrl!!
        // Its query carries the provisional customer and catalog, the new user id, and vestnyt as
        // the main customer.
        assertEquals(listOf("vestnyt", "7", id.id, "vestnyt"), listOf("customer", "catalog", "user_id", "main_customer").map { auth.queryParameter(it) })
        assertNull(errorDialogText())
    }

    @Test fun emptyPasswordShowsTheErrorAndStoresNothingAndACatalogNotBoughtIsRefused() {
        val activity = open(ProvisionalItem("vestnyt", 7))
        // An empty password ends in an error dialog; nothing is stored and no request reaches the
        // backend.
        signIn(activity, "ola.nordmann@example.com", "")
        until("the error") { errorDialogText() != null }
        assertEquals("Skriv inn e-post og passord", errorDialogText())
        // The ids read back as empty strings, not null, when nothing is stored.
        assertEquals("", spid.userId)
        assertEquals("", spid.userIdLegacy)
        assertTrue(backend.requests.isEmpty())

        // Catalog 8 is not listed as bought for this user, so authentication is refused with the
        // access message.
        val other = open(ProvisionalItem("vestnyt", 8))
        signIn(other, "kari.nordmann@example.com", "hemmelig")
        until("the refusal") { errorDialogText() == "Du har ikke tilgang til denne utgaven." }
        // Dismissing the refusal dialog finishes the screen.
        ShadowAlertDialog.getLatestDialog().dismiss()
        until("the screen to finish") { other.isFinishing }
    }

    @Test fun cancellingTheLoginScreenClosesTheScreen() {
        val activity = open()
        activity.view<View>(R.id.spid_sign_in_button).performClick()
        // A cancelled result is delivered directly, without building LoginActivity.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        // The screen finishes at once on cancel, and no id is stored.
        assertTrue(activity.isFinishing)
        assertEquals("", spid.userId)
    }

    @Test fun storedUserSeesNameEmailAndProductsAndWithoutProductsTheBuyView() {
        val id = storedUser("kari.nordmann@example.com")
        // Three products; the one under key "0" is expected to be left out, giving the two named
        // products in the order they appear.
        backend.put("spid/products/$id", """{"12": "Vestnyt digital", "0": "Alle", "34": "Vestnyt papir"}""")
        val activity = open()
        val products = activity.view<ListView>(R.id.spid_list_of_active_products)
        until("the products") { products.adapter != null }
        assertEquals("Velkommen, Kari Nordmann", activity.view<TextView>(R.id.spid_user_name).text.toString())
        assertEquals("kari.nordmann@example.com", activity.view<TextView>(R.id.spid_user_email).text.toString())
        assertEquals(listOf("Vestnyt digital", "Vestnyt papir"), List(products.adapter.count) { products.adapter.getItem(it) })
        // With products present, the buy text stays hidden.
        assertEquals(View.GONE, activity.view<View>(R.id.spid_buy_more_access_text).visibility)
        // The product request carries exactly this query string.
        assertEquals("staging=0&prefix=vestnyt&generation=2",
            backend.requests.single { it.requestUrl!!.encodedPath == "/spid/products/$id" }.requestUrl!!.encodedQuery)

        // An empty product map switches a newly opened screen to the buy view, which still shows
        // the user's data.
        backend.put("spid/products/$id", "{}")
        val empty = open()
        until("the buy view") { empty.view<View>(R.id.spid_buy_more_access_text).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.view<View>(R.id.spid_logged_in_user_data).visibility)
        assertEquals(View.GONE, empty.view<View>(R.id.spid_user_access_to_this).visibility)
        assertEquals(View.GONE, empty.view<View>(R.id.spid_sign_in_page).visibility)
        // No login screen is started in this case.
        assertNull(shadowOf(empty).nextStartedActivityForResult)
    }

    @Test fun aStoredIdWithoutASessionStartsTheLoginScreen() {
        // An id with no account-library session behind it.
        spid.userId = "1234"
        val activity = open()
        // The login screen is expected to start for that id, with the spinner hidden afterwards.
        until("the login screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
        assertEquals(View.GONE, activity.view<View>(R.id.spid_progress_spinner).visibility)
    }

    @Test fun aProductListThatCannotBeFetchedStartsTheLoginScreen() {
        storedUser("kari.nordmann@example.com")
        // OkHttpFactory.client is shared, so the original client is kept and restored in finally.
        val shared = OkHttpFactory.client
        // Requests to the product path fail with IOException; all other requests pass through.
        OkHttpFactory.client = shared.newBuilder().addInterceptor { chain ->
            if (chain.request().url.encodedPath.startsWith("/spid/products/")) throw IOException("offline")
            chain.proceed(chain.request())
        }.build()
        try {
            val activity = open()
            // A failed product fetch is expected to start the login screen, with the spinner
            // hidden.
            until("the login screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
            assertEquals(View.GONE, activity.view<View>(R.id.spid_progress_spinner).visibility)
        } finally {
            OkHttpFactory.client = shared
        }
    }

    @Test fun logOutAfterConfirmingClearsTheIds() {
        val id = storedUser("kari.nordmann@example.com")
        // The legacy id and username are filled in so the log-out can be seen clearing them.
        spid.userIdLegacy = "12345678"
        UserPreferences.instance().username = "kari.nordmann@example.com"
        // An empty product map is enough for the profile to show.
        backend.put("spid/products/$id", "{}")
        val activity = open()
        until("the profile") { activity.view<View>(R.id.spid_logged_in_user_data).visibility == View.VISIBLE }

        // Log-out asks for confirmation, and pressing the positive button confirms it.
        activity.view<View>(R.id.spid_sign_out_button).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Drains the main looper so the confirmation's effects complete before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", spid.userId)
        assertEquals("", spid.userIdLegacy)
        // After log-out the ids are empty strings, the username is null and the screen finishes.
        assertNull(UserPreferences.instance().username)
        assertTrue(activity.isFinishing)
    }
}
