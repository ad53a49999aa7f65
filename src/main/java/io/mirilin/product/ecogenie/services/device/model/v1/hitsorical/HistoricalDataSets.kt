/*
 * Groups a series of HistoricalData entries, each a Long time and a String value, under one
 * gatewayUuid and deviceUuid.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.hitsorical

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoricalDataSets(
    val gatewayUuid: String,
    val deviceUuid: String,
    val data: List<HistoricalData>
) {
    @JsonClass(generateAdapter = true)
    data class HistoricalData(
        val time: Long,
        val value: String
    )
}
