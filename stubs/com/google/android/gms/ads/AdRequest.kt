// A plain stand-in for Play Services Ads 19 (not served here): the error codes of a failed load.
package com.google.android.gms.ads

class AdRequest {
    companion object {
        const val ERROR_CODE_INTERNAL_ERROR = 0
        const val ERROR_CODE_INVALID_REQUEST = 1
        const val ERROR_CODE_NETWORK_ERROR = 2
        const val ERROR_CODE_NO_FILL = 3
    }
}
