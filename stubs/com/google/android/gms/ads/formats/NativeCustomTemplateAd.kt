// A plain stand-in for Play Services Ads 19 (not served here): a custom-template native ad.
package com.google.android.gms.ads.formats

interface NativeCustomTemplateAd {
    fun getCustomTemplateId(): String
    fun getText(assetName: String): CharSequence?
    fun getImage(assetName: String): NativeAd.Image?
    fun performClick(assetName: String)

    interface OnCustomTemplateAdLoadedListener {
        fun onCustomTemplateAdLoaded(ad: NativeCustomTemplateAd)
    }

    interface OnCustomClickListener {
        fun onCustomClick(ad: NativeCustomTemplateAd, assetName: String)
    }
}
