/*
 * Wraps Firebase Analytics and Remote Config in one shared object. initRemoteConfigWithUserId tags
 * analytics with the user id, sets Remote Config settings and in-app defaults, and starts the
 * first fetch. Until it runs, remoteConfig stays null and fetchRemoteConfig does nothing. The log
 * methods send events directly and need no setup from this class.
 */
package io.mirilin.ecogenie.firebase

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.ktx.remoteConfig
import io.mirilin.ecogenie.feneecohome.R

class FirebaseHelper private  constructor(){

    companion object {
        var remoteConfig: FirebaseRemoteConfig? = null
        val instance = FirebaseHelper()
        val analytics = Firebase.analytics
    }

    fun initRemoteConfigWithUserId(userId : String) {
        analytics.setUserId(userId)

        val builder: FirebaseRemoteConfigSettings.Builder = FirebaseRemoteConfigSettings.Builder()
        // FirebaseHelper has no fetchTimeoutInSeconds property, so this assignment sets the
        // builder's fetch timeout to 3600 seconds, one hour.
        builder.apply {
            instance.apply {
                fetchTimeoutInSeconds = 3600
            }
        }

        remoteConfig = Firebase.remoteConfig
        remoteConfig?.setConfigSettingsAsync(builder.build())

        // These XML defaults answer for each key until a fetched value is activated.
        remoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)

        fetchRemoteConfig()
    }

    /**
     * The url serves as both item id and name; the category "url" separates these events from
     * post_more ones.
     */
    fun logViewItem(url: String) {
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM) {
            param(FirebaseAnalytics.Param.ITEMS, arrayOf(Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, url)
                putString(FirebaseAnalytics.Param.ITEM_NAME, url)
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "url")
            }))
        }
    }

    fun logViewPostMore(id: String, name: String) {
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM) {
            param(FirebaseAnalytics.Param.ITEMS, arrayOf(Bundle().apply {
                putString(FirebaseAnalytics.Param.ITEM_ID, id)
                putString(FirebaseAnalytics.Param.ITEM_NAME, name)
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "post_more")
            }))
        }
    }

    /**
     * A null screenClass is sent as the text "null", since toString on a null reference returns
     * that string.
     */
    fun logScreenView(screenName: String, screenClass: String?) {
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass.toString())
        }
    }

    fun logSelectContent(id: String, screenType: String?) {
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT) {
            param(FirebaseAnalytics.Param.ITEM_ID, id)
            param(FirebaseAnalytics.Param.CONTENT_TYPE, screenType.toString())
        }
    }

    /**
     * Fetches and activates in one call. The returned task is not observed, so success or failure
     * is not reported here.
     */
    fun fetchRemoteConfig() {
        remoteConfig?.fetchAndActivate()
    }
}
