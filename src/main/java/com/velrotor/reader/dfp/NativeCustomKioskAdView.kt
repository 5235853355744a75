package com.velrotor.reader.dfp

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.gms.ads.formats.NativeCustomTemplateAd

/**
 * The kiosk's ad card content: holds the ad and reports clicks on the asset it shows.
 */
class NativeCustomKioskAdView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var nativeAd: NativeCustomTemplateAd? = null
    var assetName: String = ""

    fun setNativeAd(ad: NativeCustomTemplateAd) {
        nativeAd = ad
    }

    fun performClick(assetName: String) {
        // Clicks before setNativeAd are dropped. The argument, not the assetName property, names
        // the asset reported.
        nativeAd?.performClick(assetName)
    }
}
