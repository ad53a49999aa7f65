/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which is not served
 * here. Only the members the app calls: settings, in-app defaults from an XML resource
 * (<defaultsMap><entry><key/><value/></entry></defaultsMap>) and fetchAndActivate, which has no
 * server to fetch from and so activates the defaults, and getBoolean.
 */
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig internal constructor(private val context: Context) {
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set
    private val defaults = mutableMapOf<String, String>()
    private val active = mutableMapOf<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        context.resources.getXml(resourceId).use { readDefaults(it) }
        return Tasks.forResult(null)
    }

    /** True when the active values changed. */
    fun fetchAndActivate(): Task<Boolean> {
        val changed = active != defaults
        active.clear()
        active.putAll(defaults)
        return Tasks.forResult(changed)
    }

    /** The active value of [key] as a boolean: "1", "true", "t", "yes", "y" or "on" is true. */
    fun getBoolean(key: String): Boolean =
        active[key]?.lowercase() in setOf("1", "true", "t", "yes", "y", "on")

    private fun readDefaults(parser: XmlResourceParser) {
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlResourceParser.START_TAG -> tag = parser.name
                XmlResourceParser.TEXT -> when (tag) {
                    "key" -> key = parser.text
                    "value" -> key?.let { defaults[it] = parser.text }
                }
                XmlResourceParser.END_TAG -> tag = null
            }
        }
    }

    companion object {
        @Volatile
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        fun getInstance(context: Context): FirebaseRemoteConfig =
            instance ?: synchronized(this) {
                instance ?: FirebaseRemoteConfig(context.applicationContext).also { instance = it }
            }
    }
}
