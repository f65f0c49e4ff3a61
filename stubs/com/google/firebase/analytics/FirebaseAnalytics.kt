// Stand-in for Firebase Analytics (not served): logs each event instead of sending it.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

object FirebaseAnalytics {
    fun getInstance(context: Context) = this

    /**
     * Accepts any name; Firebase drops event names that break its rules.
     */
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "$name $params")
    }
}
