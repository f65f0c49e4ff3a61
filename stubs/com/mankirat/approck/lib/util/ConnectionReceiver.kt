// Stand-in for the AppRock library's connectivity receiver (not served): reads the active
// network on each broadcast and tells the listener.
package com.mankirat.approck.lib.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class ConnectionReceiver : BroadcastReceiver() {
    interface ReceiverListener { fun onNetworkChange(isConnected: Boolean) }

    override fun onReceive(context: Context, intent: Intent) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        listener?.onNetworkChange(manager.activeNetworkInfo?.isConnected == true)
    }

    companion object {
        private var listener: ReceiverListener? = null

        fun setInternetListener(listener: ReceiverListener) { this.listener = listener }
    }
}
