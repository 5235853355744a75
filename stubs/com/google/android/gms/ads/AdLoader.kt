// A plain stand-in for Play Services Ads 19 (not served here). It records each request (ad unit
// id and request) and delivers, on the main thread, one custom-template ad with a placeholder
// image; or, when failWith is set (only a test's own call sets it), a load failure with that code.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.formats.NativeAd
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import java.util.concurrent.CopyOnWriteArrayList

class AdLoader private constructor(private val builder: Builder) {

    fun loadAd(request: PublisherAdRequest) {
        requests.add(builder.adUnitId to request)
        val failure = failWith
        Handler(Looper.getMainLooper()).post {
            if (failure != null) builder.adListener?.onAdFailedToLoad(failure)
            else builder.templateListener?.onCustomTemplateAdLoaded(StandInAd(builder.templateId))
        }
    }

    class Builder(context: Context, internal val adUnitId: String) {
        internal var templateId = ""
        internal var templateListener: NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener? = null
        internal var adListener: AdListener? = null

        /**
         * This stub ignores the click listener. The library calls it when a custom asset is
         * clicked.
         */
        fun forCustomTemplateAd(templateId: String, listener: NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener,
                                clickListener: NativeCustomTemplateAd.OnCustomClickListener?) = apply {
            this.templateId = templateId
            templateListener = listener
        }

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        /**
         * The options are dropped here. The library applies them to the ads it loads.
         */
        fun withNativeAdOptions(options: NativeAdOptions) = this

        fun build() = AdLoader(this)
    }

    /** The one ad: a placeholder image under "any", the headline "Annonse"; its other assets unset. */
    private class StandInAd(private val templateId: String) : NativeCustomTemplateAd {
        override fun getCustomTemplateId() = templateId
        override fun getText(assetName: String): CharSequence? = if (assetName == "Headline") "Annonse" else null
        override fun getImage(assetName: String): NativeAd.Image? = if (assetName != "any") null else object : NativeAd.Image() {
            override fun getDrawable(): Drawable = ColorDrawable(0xFF808080.toInt())
            override fun getUri(): Uri = Uri.parse("android.resource://android/" + android.R.drawable.ic_menu_gallery)
            override fun getScale() = 1.0
        }
        override fun performClick(assetName: String) {}
    }

    companion object {
        /** Stand-in only: the requests made, as (ad unit id, request). */
        @JvmField val requests = CopyOnWriteArrayList<Pair<String, PublisherAdRequest>>()
        /** Stand-in only: when set, each load fails with this error code. */
        @JvmStatic var failWith: Int? = null
    }
}
