/*
 * Holds the NDAvailableDevice list, which is empty when the JSON omits it.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AppAttributes(
    val availableDevices: List<NDAvailableDevice> = emptyList()
)
