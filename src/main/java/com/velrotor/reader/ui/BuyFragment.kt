/*
 * Builds its view in code rather than inflating a layout: one text view holding the buy-access
 * message from appResources, with equal padding on every side.
 */
package com.velrotor.reader.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velrotor.reader.R
import com.velrotor.reader.base.BaseFragment
import com.velrotor.reader.base.network.repository.KioskRepository
import com.velrotor.reader.core.di.app.GenericComponentWrapper
import javax.inject.Inject

/**
 * The native buy screen, used when no buy web page is configured: it tells the user how to buy
 * access.
 */
class BuyFragment : BaseFragment() {

    @Inject
    lateinit var kioskRepository: KioskRepository

    override fun injectDaggerComponent() {
        GenericComponentWrapper.getGenericComponent(requireActivity().application).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 24 dp in pixels; toInt truncates, so density 2.0 gives 48 and 1.33 gives 31.
        val padding = (24 * resources.displayMetrics.density).toInt()
        return TextView(requireContext()).apply {
            // appResources is filled by BuyFragment_MembersInjector, so this view can only be
            // built after injection.
            text = appResources.getString(R.string.spid_buy_access_info)
            setPadding(padding, padding, padding, padding)
        }
    }
}
