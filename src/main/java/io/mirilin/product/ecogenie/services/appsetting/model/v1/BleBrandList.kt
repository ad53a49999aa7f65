/*
 * Lists BLE brands; each BleBrand reads the JSON key manufactorCode into manufactureCode, and that
 * field and definition may be null.
 */
package io.mirilin.product.ecogenie.services.appsetting.model.v1

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BleBrandList(
    val brands: List<BleBrand>
){
    @JsonClass(generateAdapter = true)
    data class BleBrand(
        val id: Int,
        val name: String,
        val description: String,
        @Json(name = "manufactorCode")
        val manufactureCode: String?,
        val definition: String?
    )
}
