/*
 * Shows the info screen from its view binding, routes the toolbar's navigation icon through
 * onBackPressed, then calls screenOpenCount with this activity and fills the ad placeholder via
 * showNativeAd.
 */
package com.selleria.lte.activity

import android.os.Bundle
import com.selleria.lte.base.BaseActivity
import com.selleria.lte.databinding.ActivityInfoBinding
import com.selleria.lte.utils.screenOpenCount
import com.selleria.lte.utils.showNativeAd

class InfoActivity : BaseActivity() {
    private val binding by lazy { ActivityInfoBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        screenOpenCount(this)
        binding.flAdplaceholder.showNativeAd()
    }
}
