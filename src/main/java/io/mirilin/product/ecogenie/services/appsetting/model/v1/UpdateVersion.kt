/*
 * Latest and minimum version strings, mapped to JSON keys latestVer and minVer, each defaulting to
 * empty.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateVersion(
    @Json(name = "latestVer")
    val latestVersion: String = "",
    @Json(name = "minVer")
    val minVersion: String = "",
)
