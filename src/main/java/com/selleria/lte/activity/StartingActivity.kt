/*
 * Waits for the remote-config fetch, or for a purchase reported through updatePremium, and then
 * routes by whether the terms were accepted. Both paths end in openNext, which starts one activity
 * and finishes the splash, so a later call returns early.
 */
package com.selleria.lte.activity

import android.content.Intent
import android.os.Bundle
import com.selleria.lte.base.BaseActivity

/** The splash: opens the next screen after the remote-config fetch, or at once on a purchase. */
class StartingActivity : BaseActivity() {
    companion object {
        /** True only once billing reported a purchase to the splash. */
        private var splashEnd = false

        fun isSplashEnd() = splashEnd
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseRemoteConfigFetch { openNext() }
    }

    override fun updatePremium(isEnabled: Boolean) {
        super.updatePremium(isEnabled)
        if (isEnabled) {
            splashEnd = true
            openNext()
        }
    }

    private fun openNext() {
        // The fetch callback comes twice: only the first call opens a screen.
        if (isFinishing) return
        // A key that was never written reads as false, so a first launch goes to
        // StartScreenActivity.
        val accepted = sessionManager.getBoolean("is_term_accepted")
        startActivity(Intent(this, if (accepted) SecondActivity::class.java else StartScreenActivity::class.java))
        finish()
    }
}
