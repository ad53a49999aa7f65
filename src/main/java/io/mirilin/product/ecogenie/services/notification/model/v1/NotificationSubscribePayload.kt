/*
 * Six-string JSON model with a Moshi-generated adapter; pnsType, platform and lang have defaults,
 * with lang taken from the default locale via toSubscribeLang.
 */
package io.mirilin.product.ecogenie.services.notification.model.v1

import com.squareup.moshi.JsonClass

import java.util.Locale

@JsonClass(generateAdapter = true)
data class NotificationSubscribePayload(
    val pnsType: String = "FCM",
    val appVersion: String,
    val platform: String = "android",
    val platformVersion: String,
    val lang: String = Locale.getDefault().toSubscribeLang(),
    val token: String
)
