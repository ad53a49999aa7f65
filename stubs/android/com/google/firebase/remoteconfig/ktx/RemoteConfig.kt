/*
 * Stand-in for Remote Config's Kotlin accessor Firebase.remoteConfig (see FirebaseRemoteConfig.kt).
 */
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance(FirebaseApp.getInstance().applicationContext)
