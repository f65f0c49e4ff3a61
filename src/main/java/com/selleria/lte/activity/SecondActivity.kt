/*
 * Shows the second screen's layout and opens InfoActivity on every tap of its info button; nothing
 * else happens on this screen.
 */
package com.selleria.lte.activity

import android.content.Intent
import android.os.Bundle
import com.selleria.lte.base.BaseActivity
import com.selleria.lte.databinding.ActivitySecondBinding

class SecondActivity : BaseActivity() {
    /**
     * Inflated on first use in onCreate, once the activity's layoutInflater is ready.
     */
    private val binding by lazy { ActivitySecondBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnInfo.setOnClickListener {
            startActivity(Intent(this, InfoActivity::class.java))
        }
    }
}
