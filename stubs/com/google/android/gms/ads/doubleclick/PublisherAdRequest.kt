// A plain stand-in for Play Services Ads 19 (not served here): an ad request with its custom
// targeting and its network extras.
package com.google.android.gms.ads.doubleclick

import android.os.Bundle

class PublisherAdRequest private constructor(val customTargeting: Bundle, private val extras: Map<Class<*>, Bundle>) {

    fun getNetworkExtrasBundle(adapter: Class<*>): Bundle? = extras[adapter]

    class Builder {
        private val targeting = Bundle()
        private val extras = HashMap<Class<*>, Bundle>()

        fun addCustomTargeting(key: String, value: String) = apply { targeting.putString(key, value) }

        fun addNetworkExtrasBundle(adapter: Class<*>, bundle: Bundle) = apply { extras[adapter] = bundle }

        fun build() = PublisherAdRequest(targeting, extras)
    }
}
