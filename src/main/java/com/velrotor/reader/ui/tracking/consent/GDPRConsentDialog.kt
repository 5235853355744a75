/*
 * Builds a multi-choice alert from the app config's consent group array. Required groups start
 * checked and stay true. Each button press becomes a map from group id to choice, which goes to
 * the activity's shared view model. The three buttons differ only in the index-to-choice function
 * they give to finish, and a required flag wins over any choice.
 */
package com.velrotor.reader.ui.tracking.consent

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.velrotor.reader.R
import com.velrotor.reader.base.BaseKtActivity
import com.velrotor.reader.base.utils.AppConfig

/**
 * The GDPR consent dialog: the app config's consent groups ("consent_groups") to check, and
 * buttons for the necessary groups only, the selected ones, or all. The choice ends the flow in
 * the activity's ConsentSharedViewModel.
 */
open class GDPRConsentDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val groups = AppConfig.getConfig().settings.optJSONArray("consent_groups")
        // A missing array gives zero groups, and the !! runs only when the array is not null. With
        // zero groups, the labels, the checked array and the final map are all empty.
        val groupObjects = (0 until (groups?.length() ?: 0)).map { groups!!.getJSONObject(it) }
        val required = groupObjects.map { it.optBoolean("required") }
        val names = groupObjects.map { group ->
            when (val id = group.optString("id")) {
                "necessary" -> getString(R.string.consent_group_necessary_name)
                "tracking" -> getString(R.string.consent_group_tracking_name)
                "targeting" -> getString(R.string.consent_group_targeting_name)
                else -> id
            }
        }
        // This starts as a copy of the required flags, so required groups are shown checked. The
        // list listener writes into it, and the neutral button reads it.
        val checked = required.toBooleanArray()
        val finish = { choice: (Int) -> Boolean ->
            val viewModel = (requireActivity() as BaseKtActivity).getViewModel(ConsentSharedViewModel::class.java)
            viewModel.finishFlow(groupObjects.indices.associate { groupObjects[it].optString("id") to (required[it] || choice(it)) })
        }
        // Back and outside touches don't dismiss the dialog, so the flow ends only through one of
        // the buttons.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.consent_headline)
            .setMultiChoiceItems(names.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked || required[which] }
            .setNegativeButton(R.string.consent_necessary) { _, _ -> finish { false } }
            .setNeutralButton(R.string.consent_selected) { _, _ -> finish { checked[it] } }
            .setPositiveButton(R.string.consent_all) { _, _ -> finish { true } }
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(): GDPRConsentDialog = GDPRConsentDialog()
    }
}
