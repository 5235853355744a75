// A plain stand-in for Play Services Ads 19 (not served here): a native ad's image asset.
package com.google.android.gms.ads.formats

import android.graphics.drawable.Drawable
import android.net.Uri

abstract class NativeAd {
    abstract class Image {
        abstract fun getDrawable(): Drawable?
        abstract fun getUri(): Uri?
        abstract fun getScale(): Double
    }
}
