/*
 * Runs the SPiD sign-in screen: when the view is created it either shows a login button, if no
 * user id is stored, or resumes the stored session and shows the profile and an optional product
 * list. The login button and a failed resume both launch the account SDK's password flow with
 * startActivityForResult. onActivityResult then routes the result to handleSDKLoginSuccess or
 * onFailedLogin, or finishes the activity on cancel. Success stores the user id in
 * spidPreferences, authenticates through authenticateManager on an IO coroutine, saves the email
 * and finishes the activity. Network and SDK work runs on Dispatchers.IO and view changes switch
 * back to Dispatchers.Main; errors end in a dialog whose completion finishes the activity.
 */
package com.velrotor.reader.spid

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.oblera.account.model.error.ClientError
import com.oblera.account.session.User
import com.oblera.account.ui.AccountUi
import com.velrotor.reader.base.BaseFragment
import com.velrotor.reader.base.authenticate.AuthenticateManager
import com.velrotor.reader.base.di.CoreComponentWrapper
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.network.OkHttpFactory
import com.velrotor.reader.base.preferences.UserPreferences
import com.velrotor.reader.base.tracking.AbstractTracker
import com.velrotor.reader.base.tracking.TrackingUtilities
import com.velrotor.reader.base.utils.Logging
import com.velrotor.reader.base.utils.UIHelper
import com.velrotor.reader.base.utils.Utils
import com.velrotor.reader.spid.R
import com.velrotor.reader.spid.di.DaggerSpidComponent
import com.velrotor.reader.utilities.ActivityUtility
import com.velrotor.reader.utilities.android.ResourcesUtilities
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

open class SPiDLoginFragment : BaseFragment() {

    /**
     * View references stay null until onViewCreated binds them; each is bound with a safe cast, so
     * a missing or differently typed view leaves its field null and every later ?. call on it does
     * nothing.
     */
    protected var loadingSpinner: ProgressBar? = null
    protected var loggedInView: LinearLayout? = null
    protected var userNameTv: TextView? = null
    protected var emailTv: TextView? = null
    protected var signedInTv: TextView? = null

    protected var productContainer: LinearLayout? = null
    protected var getAccessView: LinearLayout? = null
    protected var productList: ListView? = null
    protected var logoutButton: Button? = null
    protected var accessToThisTv: TextView? = null

    protected var loginView: LinearLayout? = null
    protected var loginButton: Button? = null

    /**
     * The injected fields are filled by injectDaggerComponent; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var authenticateManager: AuthenticateManager

    @Inject
    lateinit var spidPreferences: SpidPreferences

    override fun injectDaggerComponent() {
        // Builds the SPiD component on top of the core component taken from the activity's
        // application, so requireActivity means this must run while the fragment is attached.
        DaggerSpidComponent.builder()
            .coreComponent(CoreComponentWrapper.getCoreComponent(requireActivity().application))
            .build().inject(this)
    }

    /**
     * Only results tagged with SPID_LOGIN_FLOW_REQUEST_CODE are handled, and any result code other
     * than the three below is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SPID_LOGIN_FLOW_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // Login flow successful
                    handleSDKLoginSuccess(data)
                    // The login is tracked as successful as soon as the SDK returns OK, before the
                    // authentication started by handleSDKLoginSuccess finishes, and also when that
                    // method returns early for a missing user extra.
                    TrackingUtilities.trackLogin(ActivityUtility.get(activity?.intent, null, "loginbuy.provisional_key") as ProvisionalItem?, AbstractTracker.LoginMethod.SPID, true)
                }
                Activity.RESULT_CANCELED -> {
                    // Backing out of the SDK flow closes the whole screen rather than returning to
                    // the login button.
                    requireActivity().finish()
                }
                Activity.RESULT_FIRST_USER -> {
                    // Get the error
                    val clientError = data?.getParcelableExtra<ClientError?>("EXTRA_ERROR")
                    // onFailedLogin is a suspend function, so it is started in the lifecycle
                    // scope; a missing error extra gives an exception with a null message, which
                    // onFailedLogin replaces with the generic error text.
                    lifecycleScope.launch {
                        onFailedLogin(Exception(clientError?.message))
                    }
                }
            }
        }
    }

    protected open fun handleSDKLoginSuccess(data: Intent?) {
        val user =
            data?.getParcelableExtra<User>("USER_USER") ?: return
        spidPreferences.userIdLegacy = user.userId.legacyId
        // The legacy id is always saved, and userId holds either the legacy id or the current id
        // depending on spid_use_legacy_id, so productListUrl and tryToResumeSession use whichever
        // id the flag selects.
        if (getAppResources().getBoolean(R.bool.spid_use_legacy_id)) {
            spidPreferences.userId = user.userId.legacyId
        } else {
            spidPreferences.userId = user.userId.id
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // A provisional item passed in the activity intent selects authenticate with its
            // customer and catalog; without one the user is validated instead.
            val provisionalItem = ActivityUtility.get(activity?.intent, null, "loginbuy.provisional_key") as ProvisionalItem?

            try {
                if (provisionalItem != null) {
                    authenticateManager.authenticate(
                        provisionalItem.customer,
                        provisionalItem.catalog
                    )
                } else {
                    authenticateManager.validateUser("", "")
                }

                val profileData = getData(user.profile)
                userPreferences.username = profileData.email
                // The activity is finished only after authentication and the profile lookup both
                // succeed; any exception from them goes to onFailedLogin, whose dialog finishes it
                // instead.
                requireActivity().finish()
            } catch (ex: Exception) {
                onFailedLogin(ex)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.spid_login_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingSpinner = view.findViewById<View>(R.id.spid_progress_spinner) as? ProgressBar
        loggedInView = view.findViewById<View>(R.id.spid_logged_in_user_data) as? LinearLayout
        userNameTv = view.findViewById<View>(R.id.spid_user_name) as? TextView
        emailTv = view.findViewById<View>(R.id.spid_user_email) as? TextView
        signedInTv = view.findViewById<View>(R.id.spid_you_are_logged_in_text) as? TextView

        productContainer = view.findViewById<View>(R.id.spid_user_access_to_this) as? LinearLayout
        getAccessView = view.findViewById<View>(R.id.spid_buy_more_access_text) as? LinearLayout
        productList = view.findViewById<View>(R.id.spid_list_of_active_products) as? ListView
        logoutButton = view.findViewById<View>(R.id.spid_sign_out_button) as? Button
        accessToThisTv = view.findViewById<View>(R.id.spid_user_access_to_this_text_view) as? TextView

        loginView = view.findViewById<View>(R.id.spid_sign_in_page) as? LinearLayout
        loginButton = view.findViewById<View>(R.id.spid_sign_in_button) as? Button


        logoutButton?.setOnClickListener {
            showLogoutDialog()
        }

        // The spinner is shown before the branch and hidden by whichever path ends the loading:
        // the login branch here, the profile setup in tryToResumeSession, or startSDKLoginFlow.
        loadingSpinner?.visibility = View.VISIBLE
        // The SPiD client is set up before either the login flow or the session resume uses it.
        SPiDUtilities.setupClient()

        val userId = spidPreferences.userId
        // A null or blank stored id means no earlier login, so the login page is shown and the SDK
        // flow waits for the button.
        if (userId.isNullOrBlank()) {
            loadingSpinner?.visibility = View.GONE
            loginView?.visibility = View.VISIBLE
            loginButton?.setOnClickListener {
                startSDKLoginFlow()
            }
        } else {
            tryToResumeSession()
        }
    }

    /**
     * onViewCreated calls this only when userId is not blank, which the non-null assertion below
     * relies on.
     */
    protected open fun tryToResumeSession() {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val user = resumeSPiDSession(requireContext(), spidPreferences.userId!!)
                val profileData = getData(user.profile)
                // The product list is fetched in parallel with building the profile view, and is
                // only awaited when the products flag is set; when it is off, the result is never
                // used. Its failure is kept in the result, so it is thrown here on await and does
                // not cancel this coroutine.
                val subscriptionsTask = async(Dispatchers.IO) { runCatching { getProductList() } }
                withContext(Dispatchers.Main) {
                    // When this flag is set and the product fetch failed, the rethrown error lands
                    // in the catch below like a failed session resume and sends the user to the
                    // login flow.
                    if (getAppResources().getBoolean(R.bool.show_spid_products_in_my_profile)) {
                        setupProductList(subscriptionsTask.await().getOrThrow())
                    }
                    loggedInView?.visibility = View.VISIBLE
                    userNameTv?.visibility = View.VISIBLE
                    emailTv?.visibility = View.VISIBLE
                    signedInTv?.visibility = View.VISIBLE


                    // A profile without a formatted name shows the welcome headline with an empty
                    // name.
                    val userName = profileData.name?.formatted ?: ""

                    userNameTv?.text = getAppResources().getString(
                        R.string.spid_welcome_user_headline,
                        userName
                    )
                    emailTv?.text = profileData.email

                    loadingSpinner?.visibility = View.GONE
                }

            } catch (ex: Exception) {
                // A cancelled coroutine, for example after the fragment's lifecycle is destroyed,
                // skips the login flow; otherwise any failure in resuming the session or loading
                // the profile sends the user to sign in again.
                if (isActive) {

                    withContext(Dispatchers.Main) { startSDKLoginFlow() }
                }

            }
        }


    }

    /**
     * Confirming logs out through authenticateManager and closes the activity; cancelling only
     * dismisses the dialog.
     */
    private fun showLogoutDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.sign_out)
            .setMessage(R.string.sign_out_message)
            .setCancelable(true)
            .setPositiveButton(
                R.string.sign_out
            ) { _, _ ->
                authenticateManager.logout(requireActivity())
                requireActivity().finish()
            }
            .setNegativeButton(
                getString(R.string.cancel),
            ) { dialog: DialogInterface, _: Int -> dialog.cancel() }
            .create()
            .show()
    }

    /**
     * The flow's result comes back through onActivityResult under SPID_LOGIN_FLOW_REQUEST_CODE;
     * the SDK screen uses the locale from the app's language resource.
     */
    protected open fun startSDKLoginFlow() {
        startActivityForResult(
            AccountUi.getCallingIntent(
                requireContext(),
                AccountUi.FlowType.PASSWORD,
                AccountUi.Params.Builder().locale(getAppResources().getLocaleFromLanguageResource())
                    .build()
            ),
            SPID_LOGIN_FLOW_REQUEST_CODE
        )
        loadingSpinner?.visibility = View.GONE
    }

    /**
     * Switches to the main thread itself, so callers on any dispatcher can use it. An empty list
     * hides the product container and list, clears the adapter and shows the get-access view; a
     * non-empty list does the reverse and shows one row per string.
     */
    protected open suspend fun setupProductList(subscriptions: List<String>) {

            withContext(Dispatchers.Main) {
                if (subscriptions.isEmpty()) {
                    productContainer?.visibility = View.GONE
                    getAccessView?.visibility = View.VISIBLE
                    productList?.adapter = null
                    productList?.visibility = View.GONE
                } else {
                    productContainer?.visibility = View.VISIBLE
                    getAccessView?.visibility = View.GONE
                    productList?.visibility = View.VISIBLE
                    accessToThisTv?.visibility = View.VISIBLE
                    Logging.info(this, "Setting up product list")
                    accessToThisTv?.text =
                        ResourcesUtilities.getStringWithDefaultPublicationsTerm(R.string.spid_user_access_to_this)
                    val subscriptionsAdapter: ArrayAdapter<String> =
                        ArrayAdapter(requireContext(), R.layout.spid_product_items, R.id.spid_product_list, subscriptions)
                    productList?.adapter = subscriptionsAdapter
                    // The list height is recalculated only after the new adapter is set, so it
                    // reflects the new items.
                    UIHelper.setListViewHeightBasedOnChildren(productList)
                }

        }
    }

    protected open suspend fun onFailedLogin(e: Throwable?) {

        withContext(Dispatchers.Main) {
            Logging.debug(this, "Failed login $e")
            // A null throwable or a null or blank message falls back to error_logging_in, so the
            // dialog never shows an empty message.
            val errorMessage = if (e?.message.isNullOrBlank()) {
                getAppResources().getString(
                    R.string.error_logging_in
                )
            } else {
                    e?.message?:""
            }
            showAuthErrorDialog(
                errorMessage
            )

        }
    }

    protected open fun showAuthErrorDialog(errorMessage: String) {
        // The dialog comes from showDismissibleDialog in the base class; the activity is finished
        // when its result is emitted, on the main thread.
        showDismissibleDialog(getAppResources().getString(R.string.error), errorMessage)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { requireActivity().finish() }
    }

    /**
     * Fetches the user's products with a blocking OkHttp call on Dispatchers.IO; an IOException
     * from execute propagates to the caller, while a non-successful status or an unparseable body
     * yields an empty list.
     */
    internal suspend fun getProductList(): List<String> {
        return withContext(Dispatchers.IO) {
            val subscriptions =
                ArrayList<String>()


                // Caching is disabled in both directions so each call asks the server for the
                // current product list.
                val request: Request = Request.Builder()
                    .cacheControl(CacheControl.Builder().noCache().noStore().build())
                    .url(productListUrl)
                    .build()

                val response = OkHttpFactory.client
                    .newCall(request).execute()
                if (response.isSuccessful) {

                    var jsonObject: JSONObject? = null
                    try {
                        // A body that does not parse leaves jsonObject null and the method
                        // returns an empty list, which setupProductList shows as the "get access"
                        // state rather than as an error.
                        jsonObject = JSONObject(response.body?.string())
                    } catch (e: JSONException) {
                        Logging.warning(this, "Parsing of spid products failed")
                    } finally {
                        // The response is closed here whether or not parsing succeeded; a
                        // non-successful response is closed below.
                        Utils.closeResponse(response)
                    }
                    if (jsonObject != null) {

                        // Each key is read as an integer: a key that is not numeric throws
                        // JSONException and is skipped, and the key 0 is skipped too. For example,
                        // {"0":"a","12":"Paper","x":"b"} yields ["Paper"].
                        for (i in 0..<(jsonObject.names()?.length() ?: 0)) {
                            try {
                                if (jsonObject.names()!!.getInt(i) != 0) {
                                    subscriptions.add(
                                        jsonObject.getString(
                                            jsonObject.names()!!.getInt(i).toString()
                                        )
                                    )
                                }
                            } catch (ignored: JSONException) {
                            }
                        }
                    }

                } else {
                    Logging.debug(this, "getProductList failed: $response")
                    Utils.closeResponse(response)
                }

            subscriptions
        }
    }

    /**
     * Builds the products URL from the spid_products_url format string with four arguments in
     * order: the stored user id (empty when none is stored), 1 or 0 from the spid_staging flag,
     * the customer prefix and the generation string.
     */
    protected open val productListUrl: String
        get() {

            var id = spidPreferences.userId
            if (id == null) {
                id = ""
            }
            var prefix = getAppResources().getString(R.string.customer_prefix)
            val isStaging = if (getAppResources().getBoolean(R.bool.spid_staging)) 1 else 0
            val generation = getAppResources().getString(R.string.generation)
            // One specific customer prefix is replaced with a fixed other prefix before it goes
            // into the URL.
            if ("vlqa1" == prefix) {
                prefix = "aftenpostenforlag"
            }
            return getAppResources().getString(
                R.string.spid_products_url,
                id,
                isStaging,
                prefix, generation
            )
        }

    companion object {
        /**
         * Tags the startActivityForResult call in startSDKLoginFlow so onActivityResult can tell
         * its result apart from others.
         */
        const val SPID_LOGIN_FLOW_REQUEST_CODE: Int = 8749
    }
}
