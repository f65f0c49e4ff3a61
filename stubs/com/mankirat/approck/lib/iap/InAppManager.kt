// Stand-in for the AppRock library's billing (not served): unpaid, unless a test puts a product
// in `owned`; it reports through Utils.
package com.mankirat.approck.lib.iap

import android.app.Activity
import com.mankirat.approck.lib.Utils

class InAppManager(licenseKey: String, private val productIds: ArrayList<String>, type: String) {
    private var purchased = false

    fun setUpBillingClient(activity: Activity) {
        purchased = productIds.any { it in owned }
        Utils.onPurchase?.invoke(purchased)
    }

    fun isPurchased() = purchased

    fun purchase(activity: Activity, productId: String) = Utils.onPurchase?.invoke(false)

    fun disconnectConnection() {}

    companion object {
        val owned = HashSet<String>()
    }
}
