// A plain stand-in for Play Services Ads 19 (not served here): the ad events a loader reports.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdLeftApplication() {}
    open fun onAdOpened() {}
    open fun onAdLoaded() {}
    open fun onAdClicked() {}
}
