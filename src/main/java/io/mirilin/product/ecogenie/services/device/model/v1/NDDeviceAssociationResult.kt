/*
 * Association result with a device uuid and a transient, unserialized host uuid.
 */
package io.mirilin.product.ecogenie.services.device.model.v1

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NDDeviceAssociationResult(
    val uuid: String,
    @Transient
    var hostUuid: String? = null
)
