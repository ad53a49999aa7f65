/*
 * Carries optional android and ios UpdateVersion entries and derives integer version codes from
 * the android version strings.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppUpdateInfo(
    @Json(name = "android")
    val android: UpdateVersion?,
    @Json(name = "ios")
    val ios: UpdateVersion?,
) {
    val androidLatestVersionCode: Int get() {
        var versionCode = 0
        try {
            val parts = (android?.latestVersion ?: "").split(".").map { it.toIntOrNull() ?: 0 }
            // Example: "1.2.3" gives 1*1000000 + 2*10000 + 3 = 1020003. A non-numeric part counts
            // as 0. A null entry or fewer than three parts makes the indexing throw; that is
            // caught, so 0 is returned.
            versionCode = parts[0] * 1000000 + parts[1] * 10000 + parts[2]
        } catch(e: Exception) {
            e.printStackTrace()
        }
        return versionCode
    }

    val androidMinVersionCode: Int get() {
        var versionCode = 0
        try {
            val parts = (android?.minVersion ?: "").split(".").map { it.toIntOrNull() ?: 0 }
            versionCode = parts[0] * 1000000 + parts[1] * 10000 + parts[2]
        } catch(e: Exception) {
            e.printStackTrace()
        }
        return versionCode
    }
}
