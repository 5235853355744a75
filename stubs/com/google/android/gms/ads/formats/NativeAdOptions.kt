// A plain stand-in for Play Services Ads 19 (not served here): native ad options.
package com.google.android.gms.ads.formats

class NativeAdOptions private constructor(val returnUrlsForImageAssets: Boolean) {
    class Builder {
        private var returnUrls = false
        fun setReturnUrlsForImageAssets(returnUrls: Boolean) = apply { this.returnUrls = returnUrls }
        fun build() = NativeAdOptions(returnUrls)
    }
}
