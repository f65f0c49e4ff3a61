/*
 * Initializes app-wide state at process start: Firebase first, then the static instance, a stored
 * launch counter and the crash-screen handler. Firebase services and the helper managers are lazy,
 * so each is built on first access after that setup.
 */
package com.selleria.lte

import android.app.Application
import android.util.Log
import androidx.work.Configuration
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.selleria.lte.utils.AppOpenManagerInside
import com.selleria.lte.utils.SharedPrefManager

class ApplicationGlobal : Application(), Configuration.Provider {
    companion object {
        /**
         * Set in onCreate; reading it before the Application's onCreate has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: ApplicationGlobal
    }

    val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(this) }
    val firebaseCrashlytics by lazy { FirebaseCrashlytics.getInstance() }

    /**
     * Configured on first access: fetched values may refresh at most every 10 seconds, with
     * defaults from the XML resource; neither async call is awaited.
     */
    val firebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance().apply {
            val configSettings: FirebaseRemoteConfigSettings =
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(10).build()
            setConfigSettingsAsync(configSettings)
            setDefaultsAsync(R.xml.firebase_remote_config_defaults)
        }
    }

    val sessionManager by lazy { SharedPrefManager(this) }

    val appOpenManager by lazy { AppOpenManagerInside(this) }
    private val sharedPrefManager by lazy { SharedPrefManager(this) }

    private fun log(msg: String, e: Throwable? = null) {
        Log.e(ApplicationGlobal::class.java.simpleName, msg, e)
        FirebaseCrashlytics.getInstance()
            .log("E/${ApplicationGlobal::class.java.simpleName}: $msg")
    }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)

        instance = this


        // onCreate runs once per process start, so each launch adds one, e.g. a stored 4 becomes
        // 5.
        sharedPrefManager.openCount = sharedPrefManager.openCount + 1
        initCustomCrash()
    }

    private fun initCustomCrash() {
        // Silent background mode shows no error screen for background crashes; foreground crashes
        // show details plus tracked activity history.
        CaocConfig.Builder.create()
            .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
            .showErrorDetails(true)
            .trackActivities(true)
            .apply()
    }

    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setMinimumLoggingLevel(Log.INFO).build()
}
