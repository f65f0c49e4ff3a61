// Stand-in for the AppRock library's Utils (not served): keeps its offline dialog and the
// callbacks the app hands it.
package com.mankirat.approck.lib

import android.app.Dialog
import android.os.Bundle

object Utils {
    var alertDialog: Dialog? = null
    var onBuySubscription: ((String) -> Unit)? = null
    var onPurchase: ((Boolean) -> Unit)? = null
    var onFirebaseEvent: ((String, Bundle?) -> Unit)? = null

    fun setBuySubscription(callback: (String) -> Unit) { onBuySubscription = callback }
    fun setPurchaseCallback(callback: (Boolean) -> Unit) { onPurchase = callback }
    fun setFirebaseEventCallback(callback: (String, Bundle?) -> Unit) { onFirebaseEvent = callback }
}
