// Stand-in for the AppRock library's AdMob helper (not served): keeps the ids and counts; ads are
// placeholders.
package com.mankirat.approck.lib.admob

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.TextView
import com.selleria.lte.ads_libs.AdLovinIDs

object AdMobUtil {
    private val ids = AdLovinIDs()
    var clickCount = 5
    var screenCount = 1
    var color = 0

    fun getAdMobIds() = ids

    fun setUp(activity: Activity, clickCount: Int, screenCount: Int, color: Int) {
        this.clickCount = clickCount
        this.screenCount = screenCount
        this.color = color
    }

    fun showInterstitial(activity: Activity) {
        Log.i("AdMobUtil", "interstitial ${ids.interstitialId}")
    }

    fun nativeAdView(context: Context) = TextView(context).apply { text = "Ad ${ids.nativeId}" }
}
