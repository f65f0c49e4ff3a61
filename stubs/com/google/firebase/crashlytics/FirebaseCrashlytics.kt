// Stand-in for Firebase Crashlytics (not served): logs each message instead of sending it.
package com.google.firebase.crashlytics

import android.util.Log

object FirebaseCrashlytics {
    fun getInstance() = this

    /**
     * Firebase keeps these messages only for the next crash report.
     */
    fun log(message: String) {
        Log.i("FirebaseCrashlytics", message)
    }
}
