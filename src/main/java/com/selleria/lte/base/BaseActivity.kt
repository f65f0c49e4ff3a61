/*
 * Base activity that handles network monitoring, billing setup, ad setup driven by remote config,
 * and premium status for its subclasses. In onCreate it registers a connectivity receiver. When
 * the network returns, it dismisses the shared alert dialog and, if no billing manager exists yet,
 * calls setUpAppRock. setUpAppRock creates the one-time-purchase manager, sends library events to
 * analytics, fetches remote config and then configures AdMob from it. The billing managers live in
 * the companion object, so all activities share them, and null checks reuse any that already
 * exist. In onResume, subclasses get updatePremium with the current status, and a purchase
 * callback may set up a subscriptions manager.
 */
package com.selleria.lte.base

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.mankirat.approck.lib.Utils
import com.mankirat.approck.lib.admob.AdMobUtil
import com.mankirat.approck.lib.iap.InAppManager
import com.mankirat.approck.lib.util.ConnectionReceiver
import com.selleria.lte.ApplicationGlobal
import com.selleria.lte.R
import com.selleria.lte.activity.StartingActivity
import com.selleria.lte.inappupdate.UpdateManager
import com.selleria.lte.utils.SharedPrefManager
import com.selleria.lte.utils.UnityAdsManager

open class BaseActivity : AppCompatActivity() {

    companion object {
        var inAppManager: InAppManager? = null
        var inAppSubs: InAppManager? = null
        var unityAds: UnityAdsManager? = null
    }

    protected val firebaseRemoteConfig = ApplicationGlobal.instance.firebaseRemoteConfig

    private val firebaseAnalytics = ApplicationGlobal.instance.firebaseAnalytics

    val sessionManager: SharedPrefManager by lazy {
        ApplicationGlobal.instance.sessionManager
    }

    val updateManager by lazy {
        UpdateManager.builder(this)
            .mode(0)
    }

    /**
     * Subclasses override this so their log lines and Crashlytics entries carry their own name.
     */
    open var className = "BaseActivity"

    private val connectionReceiver = ConnectionReceiver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Register a receiver for network change.
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registered on the application context and unregistered in onDestroy.
        ApplicationGlobal.instance.registerReceiver(connectionReceiver, filter)
        // On reconnect, billing and ads are set up only while no purchase manager exists, so later
        // reconnects reuse the one already built.
        ConnectionReceiver.setInternetListener(object : ConnectionReceiver.ReceiverListener {
            override fun onNetworkChange(isConnected: Boolean) {
                if (isConnected) {
                    Utils.alertDialog?.dismiss()
                    Utils.alertDialog = null
                    if (inAppManager == null) {
                        setUpAppRock()
                    }
                }
            }
        })
        // Subscription purchase requests from the library go to inAppSubs, and nothing happens
        // while it is still null.
        Utils.setBuySubscription {
            inAppSubs?.purchase(this, it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The current status is pushed first, and the callback registered next reports later
        // purchase results.
        updatePremium(isPremium())
        Utils.setPurchaseCallback { hasPurchased ->
            if (hasPurchased) {
                updatePremium(hasPurchased)
            } else {
                // If nothing was purchased, the one-time manager's connection is closed and a
                // subscriptions manager is built to check the subscription products. Once that
                // manager exists, a false result is simply passed on.
                if (inAppSubs == null) {
                    inAppManager?.disconnectConnection()
                    inAppSubs = InAppManager(
                        "YOUR_PLAY_LICENSE_KEY",
                        arrayListOf("week_subs", "month_subs", "year_subs"), "subs"
                    )
                    inAppSubs?.setUpBillingClient(this@BaseActivity)
                } else {
                    updatePremium(hasPurchased)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate on the same application context.
        ApplicationGlobal.instance.unregisterReceiver(connectionReceiver)
    }

    open fun updatePremium(isEnabled: Boolean) {
        log("updatePremium : isEnabled = $isEnabled")
    }

    protected fun setUpAppRock() {
        // Returning early stops a second billing client from being created when several activities
        // or reconnects call this.
        if (inAppManager != null) return
        inAppManager = InAppManager(
            "YOUR_PLAY_LICENSE_KEY",
            arrayListOf("remove_ads"), "inapp"
        )
        inAppManager?.setUpBillingClient(this@BaseActivity)
        Utils.setFirebaseEventCallback { event, bundle ->
            firebaseAnalytics.logEvent(event, bundle)
        }
        // Ads are configured only after the fetch settles, so on success the ID reads in
        // appRockAds see the activated values.
        firebaseRemoteConfigFetch {
            appRockAds()
        }
    }

    fun firebaseRemoteConfigFetch(callBack: () -> Unit) {
        val task = firebaseRemoteConfig.fetchAndActivate()
        task.addOnCompleteListener {
            callBack()
            log("onCreate : addOnCompleteListener : isSuccessful = ${it.isSuccessful} : all = ${firebaseRemoteConfig.all}")
        }.addOnSuccessListener { result ->
            callBack()
            log("onCreate : addOnSuccessListener : result = $result")
        }.addOnFailureListener { exception: Exception ->
            callBack()
            log("onCreate : addOnFailureListener : message = ${exception.message}", exception)
        }.addOnCanceledListener {
            callBack()
            log("onCreate : addOnCanceledListener")
        }
    }

    protected fun appRockAds() {
        // Remote config values overwrite the ad unit IDs in the library's shared ID holder before
        // setUp runs.
        AdMobUtil.getAdMobIds().run {
            interstitialId = firebaseRemoteConfig.getString("inter_ad_id")
            interstitialIdSplash = firebaseRemoteConfig.getString("inter_splash_ad_id")
            bannerId = firebaseRemoteConfig.getString("banner_ad_id")
            nativeId = firebaseRemoteConfig.getString("native_ad_id")
        }
        var adClick =
            firebaseRemoteConfig.getLong("ad_button_click").toInt()
        var adScreen =
            firebaseRemoteConfig.getLong("ad_screen_open").toInt()
        // An unset key makes getLong return 0, which falls back to a default: an unset
        // ad_button_click gives adClick 5, while a configured 3 stays 3. The same rule gives
        // adScreen a default of 1.
        adClick = if (adClick == 0) 5 else adClick
        adScreen = if (adScreen == 0) 1 else adScreen
        AdMobUtil.setUp(
            this, adClick, adScreen,
            color = ContextCompat.getColor(this, R.color.colorPrimary)
        )
    }

    fun firebaseEvent(name: String, bundle: Bundle? = null) {
        ApplicationGlobal.instance.firebaseAnalytics.logEvent(name, bundle)
    }

    protected fun isPremium(): Boolean {
        // While isSplashEnd returns true, every screen counts as premium whatever was purchased.
        // Otherwise, a purchase reported by either manager is enough.
        return if (StartingActivity.isSplashEnd()) {
            true
        } else {
            inAppManager?.isPurchased() == true
                    || inAppSubs?.isPurchased() == true
        }
    }

    fun log(msg: String, tr: Throwable? = null) {
        // Logs at error level under className and copies the same line into Crashlytics with an
        // "E/className:" prefix.
        Log.e(className, msg, tr)
        ApplicationGlobal.instance.firebaseCrashlytics.log("E/$className: $msg")
    }
}
