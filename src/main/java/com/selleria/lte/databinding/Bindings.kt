/*
 * Each binding inflates one layout and looks up its views once, in the constructor, so a missing
 * id fails at inflation and not at first use. Activities inflate through the companion's inflate
 * and then pass root to setContentView. LayoutExitBinding wraps a layout whose root is itself the
 * ad container.
 */
package com.selleria.lte.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.selleria.lte.R

// View bindings, written by hand as no Gradle generates them here.

class ActivityStartScreenBinding(val root: View) {
    /**
     * requireViewById throws IllegalArgumentException when the id is not in the inflated tree.
     */
    val flNativeAd: FrameLayout = root.requireViewById(R.id.fl_native_ad)
    val checkbox: CheckBox = root.requireViewById(R.id.checkbox)
    val tvPolicy: TextView = root.requireViewById(R.id.tv_policy)
    val btnStart: Button = root.requireViewById(R.id.btn_start)

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityStartScreenBinding(inflater.inflate(R.layout.activity_start_screen, null))
    }
}

class LayoutExitBinding(val root: FrameLayout) {
    val flNativeAd = root

    companion object {
        /**
         * When attachToParent is true and a parent is given, inflate returns the parent, so the
         * cast then applies to the parent, which must be a FrameLayout.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            LayoutExitBinding(inflater.inflate(R.layout.layout_exit, parent, attachToParent) as FrameLayout)
    }
}

class ActivityInfoBinding(val root: View) {
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val flAdplaceholder: FrameLayout = root.requireViewById(R.id.fl_adplaceholder)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityInfoBinding(inflater.inflate(R.layout.activity_info, null))
    }
}

class ActivitySecondBinding(val root: View) {
    val btnInfo: Button = root.requireViewById(R.id.btn_info)

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivitySecondBinding(inflater.inflate(R.layout.activity_second, null))
    }
}
