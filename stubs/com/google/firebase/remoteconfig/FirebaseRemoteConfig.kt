// Stand-in for Firebase Remote Config (not served): with no server, its values are the XML
// defaults, and a fetch completes at once and activates nothing.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

object FirebaseRemoteConfig {
    private val values = HashMap<String, String>()

    fun getInstance() = this

    /**
     * Plain strings here; Firebase maps keys to FirebaseRemoteConfigValue objects.
     */
    val all: Map<String, String> = values

    /**
     * Ignores the settings; Firebase applies the minimum fetch interval.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = FirebaseApp.context.resources.getXml(resourceId)
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "key") {
                val key = parser.nextText()
                parser.nextTag()
                values[key] = parser.nextText()
            }
        }
        return Tasks.forResult(null)
    }

    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String) = values[key] ?: ""

    fun getLong(key: String) = getString(key).toLongOrNull() ?: 0L
}

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = this

        fun build() = FirebaseRemoteConfigSettings()
    }
}
