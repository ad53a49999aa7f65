/*
 * Declares a list of BLE models, each with an integer brandId, and Moshi generates the adapters
 * for both classes.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BleModelList(
    val models: List<BleModel>
) {
    @JsonClass(generateAdapter = true)
    data class BleModel(
        val id: Int,
        val name: String,
        val description: String,
        val model: String,
        val brandId: Int
    )
}
