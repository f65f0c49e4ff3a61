/*
 * Gates first use on accepting the terms: the start button does nothing until the checkbox is
 * checked, then records acceptance, opens SecondActivity and clears this task. The button's tint
 * follows the checkbox, a clickable span opens the policy page, and back shows an exit dialog
 * built once in onCreate.
 */
package com.selleria.lte.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import com.mankirat.multipletext.lib.SpanModel
import com.mankirat.multipletext.lib.setSpanText
import com.selleria.lte.R
import com.selleria.lte.base.BaseActivity
import com.selleria.lte.databinding.ActivityStartScreenBinding
import com.selleria.lte.databinding.LayoutExitBinding
import com.selleria.lte.utils.showNativeAd

class StartScreenActivity : BaseActivity() {
    private val binding by lazy { ActivityStartScreenBinding.inflate(layoutInflater) }
    private val exitBinding by lazy { LayoutExitBinding.inflate(layoutInflater, null, false) }
    private var exitDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.flNativeAd.showNativeAd()

        binding.btnStart.setOnClickListener {
            if (binding.checkbox.isChecked) {
                sessionManager.putBoolean("is_term_accepted", true)
                startActivity(Intent(this, SecondActivity::class.java))
                // Removes this screen from the task, so back from SecondActivity cannot return
                // here.
                finishAffinity()
            }
        }
        // Only reacts to changes, so the button keeps its layout tint until the box is first
        // toggled.
        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            binding.btnStart.backgroundTintList = if (isChecked)
                ContextCompat.getColorStateList(this, R.color.textColor)
            else
                ContextCompat.getColorStateList(this, R.color.bg_gray)
        }

        val span1 = SpanModel().apply {
            text = getString(R.string.please_accept_our)
            textColor = ContextCompat.getColor(this@StartScreenActivity, R.color.text_gray)
        }
        val span2 = SpanModel().apply {
            text = " " + getString(R.string.term_and_conditions)
            textColor = ContextCompat.getColor(this@StartScreenActivity, R.color.text_blue)
            isUnderline = true
            // Only the second span is clickable; it hands the policy address to whatever app
            // handles ACTION_VIEW.
            clickListener = {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "https://www.publisher.example/privacy-policy".toUri()
                    )
                )
            }
        }
        binding.tvPolicy.setSpanText(span1, span2)


        setUpExitDialog()
    }

    /**
     * Replaces default back handling, so back never closes the screen directly; leaving goes
     * through the dialog's Yes button.
     */
    override fun onBackPressed() {
        exitDialog?.show()
    }

    private fun setUpExitDialog() {
        log("setUpExitDialog")
        exitBinding.flNativeAd.showNativeAd()

        // Not cancelable, so outside taps and back do not dismiss it; No has a null listener and
        // just closes the dialog, while Rate us opens the store listing for this package.
        exitDialog =
            AlertDialog.Builder(this).setCancelable(false).setTitle(getString(R.string.exit_msg))
                .setPositiveButton(getString(R.string.yes)) { _, _ ->
                    finishAffinity()
                }.setNegativeButton(getString(R.string.no), null).setNeutralButton(
                    getString(R.string.rate_us)
                ) { _, _ ->
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "http://play.google.com/store/apps/details?id=${application.packageName}".toUri()
                        )
                    )
                }.setView(exitBinding.root).create()
        // Applied after create() so the dialog's window exists to take the rounded background.
        exitDialog?.window?.setBackgroundDrawableResource(R.drawable.bg_round_10)
    }

}
