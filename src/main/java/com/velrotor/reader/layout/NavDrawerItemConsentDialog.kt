/*
 * A drawer item that opens a consent dialog whose class name comes from a string resource. It then
 * listens on the activity's ConsentSharedViewModel. When the flow finishes, it stores the tracking
 * choice, the combined consent text and the consent JSON from the app config, records that the
 * dialog was seen and on what day, and then restarts the main activity, finishing the current one.
 * The subscription is set up on every tap, even when the dialog is already showing or fails to
 * load.
 */
package com.velrotor.reader.layout

import android.content.Context
import android.util.AttributeSet

import com.velrotor.reader.Application
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.R
import com.velrotor.reader.base.preferences.ConsentPreferences
import com.velrotor.reader.base.utils.AppConfig
import com.velrotor.reader.ui.tracking.consent.ConsentSharedViewModel
import com.velrotor.reader.ui.tracking.consent.GDPRConsentDialog
import com.velrotor.reader.utilities.ActivityUtility
import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class NavDrawerItemConsentDialog(context: Context, attrs: AttributeSet) :
        NavDrawerItemLayout(context, attrs) {

    /**
     * Holds the subscription from the latest tap so that the next tap can dispose of it.
     */
    private var consentEvents: Disposable? = null

    override fun handleNavDrawerClick(activity: BaseActivity?) {
        activity?.let {
            val fragmentManager = activity.supportFragmentManager
            // The tag check prevents stacking a second dialog on repeated taps.
            if (fragmentManager.findFragmentByTag("GDPRConsentDialog") == null) {
                try {
                    val consentDialogClassName = activity.appResources.getString(R.string.consent_dialog_class)
                    // The class must provide a static, no-argument newInstance returning a
                    // GDPRConsentDialog, since it is invoked with a null receiver. A missing class
                    // or method, or a wrong type, ends up in the catch, and no dialog is shown.
                    val consentDialogClass = activity.classLoader.loadClass(consentDialogClassName)
                    val consentDialog = consentDialogClass
                            .getMethod("newInstance")
                            .invoke(null) as GDPRConsentDialog
                    consentDialog.show(fragmentManager, "GDPRConsentDialog")
                    // Set only when the dialog is shown; it is reset to false once the flow
                    // finishes.
                    ConsentPreferences.instance().fromNavdrawer = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val sharedViewModel = activity.getViewModel(ConsentSharedViewModel::class.java)
            // Bound to the activity lifecycle so the subscription ends with it; events arrive 100
            // ms late. A new tap replaces the earlier tap's subscription, so the flow is handled once.
            consentEvents?.dispose()
            consentEvents = sharedViewModel.eventStream.compose(activity.bindToLifecycle<ConsentSharedViewModel.ViewModelEvents>())
                    .delay(100, TimeUnit.MILLISECONDS)
                    .subscribe { event ->
                        if (event is ConsentSharedViewModel.ViewModelEvents.FinishedFlow) {
                            // The choice switches tracking on, or off after a refusal.
                            activity.appPrefs.trackingEnabled = event.allowTracking
                            val preferences = ConsentPreferences.instance()
                            val vr = Application.getVR()
                            // Eleven consent strings are joined in this fixed order, without
                            // separators, and stored as one text.
                            val consentDialogText = (vr.getString(R.string.consent_main_text) +
                                    vr.getString(R.string.consent_headline) +
                                    vr.getString(R.string.consent_necessary) +
                                    vr.getString(R.string.consent_selected) +
                                    vr.getString(R.string.consent_all) +
                                    vr.getString(R.string.consent_group_necessary_name) +
                                    vr.getString(R.string.consent_group_necessary_description) +
                                    vr.getString(R.string.consent_group_tracking_name) +
                                    vr.getString(R.string.consent_group_tracking_description) +
                                    vr.getString(R.string.consent_group_targeting_name) +
                                    vr.getString(R.string.consent_group_targeting_description))

                            preferences.consentDialogText = consentDialogText
                            // optJSONArray returns null for a missing key, so a stored value from
                            // earlier is cleared rather than kept; apply returns the non-null
                            // array, so run executes only in the null case.
                            AppConfig.getConfig().settings.optJSONArray("consent_groups")?.apply {
                                preferences.consentGroupData = toString()
                            } ?: run {
                                preferences.consentGroupData = null
                            }

                            AppConfig.getConfig().settings.optJSONArray("consent_links")?.apply {
                                preferences.consentLinkData = toString()
                            }?: run {
                                preferences.consentLinkData = null
                            }

                            activity.appPrefs.haveSeenGDPRDialog = true
                            val calendar = Calendar.getInstance()
                            val date = calendar.time
                            // The finish day is stored as text in day/month/year form using the
                            // default locale.
                            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                            ConsentPreferences.instance().consentDateShown = sdf.format(date)
                            ConsentPreferences.instance().fromNavdrawer = false
                            // The main activity is started before this one finishes, so the user
                            // returns to a fresh main screen.
                            ActivityUtility.startMainActivity(activity)
                            activity.finish()
                        }
                    }
        }
    }
}
