/*
 * Holds mutable ad unit IDs, one per ad format, which callers may overwrite at runtime.
 */
package com.selleria.lte.ads_libs

class AdLovinIDs {
    var appOpenId = ""
    var interstitialId = "YOUR_APPLOVIN_INTERSTITIAL_ID"
    var interstitialIdSplash = "YOUR_APPLOVIN_INTERSTITIAL_ID"
    var bannerId = "YOUR_APPLOVIN_BANNER_ID"
    var nativeId = "YOUR_APPLOVIN_NATIVE_ID"
    var rewardId = ""
}
