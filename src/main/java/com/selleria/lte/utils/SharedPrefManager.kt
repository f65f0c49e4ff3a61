/*
 * Wraps one private preferences file; writes go through apply, so they are queued asynchronously,
 * and absent keys read as 0 or false.
 */
package com.selleria.lte.utils

import android.content.Context

class SharedPrefManager(context: Context) {
    private val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)

    var openCount: Int
        get() = prefs.getInt("open_count", 0)
        set(value) = prefs.edit().putInt("open_count", value).apply()

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getBoolean(key: String) = prefs.getBoolean(key, false)
}
