/*
 * Does nothing: builder ignores the activity, and mode returns the same instance.
 */
package com.selleria.lte.inappupdate

import android.app.Activity

class UpdateManager {
    fun mode(mode: Int) = this

    companion object {
        fun builder(activity: Activity) = UpdateManager()
    }
}
