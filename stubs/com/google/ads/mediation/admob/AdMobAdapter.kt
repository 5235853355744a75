// A plain stand-in for Play Services Ads 19 (not served here): the AdMob adapter class, the key
// under which a request carries its network extras (e.g. "npa").
package com.google.ads.mediation.admob

class AdMobAdapter
