/*
 * Counts screen opens in one process-wide counter to pace interstitials, and fills ad containers
 * with a native ad view.
 */
package com.selleria.lte.utils

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import com.mankirat.approck.lib.admob.AdMobUtil

private var screenOpens = 0

/** Every ad_screen_open-th screen open (the count given to AdMobUtil.setUp) shows an interstitial. */
fun screenOpenCount(activity: Activity) {
    // Pre-increment: with a count of 3, opens 3, 6 and 9 each show one.
    if (++screenOpens % AdMobUtil.screenCount == 0) AdMobUtil.showInterstitial(activity)
}

fun FrameLayout.showNativeAd() {
    // Clearing first keeps a single ad child however often this is called.
    removeAllViews()
    addView(AdMobUtil.nativeAdView(context))
}

class AppOpenManagerInside(application: Application)

class UnityAdsManager
