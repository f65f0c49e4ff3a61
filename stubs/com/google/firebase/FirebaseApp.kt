// Stand-in for Firebase's FirebaseApp (not served): keeps the application context.
package com.google.firebase

import android.content.Context

object FirebaseApp {
    lateinit var context: Context

    /**
     * Returns nothing, unlike Firebase, whose initializeApp returns the FirebaseApp.
     */
    fun initializeApp(context: Context) {
        this.context = context.applicationContext
    }
}
