/*
 * Holds the serial number and UUID pairs returned by an association; hostUuid and model stay out
 * of JSON and remain null after parsing until assigned.
 */
package io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
data class NDDeviceAssociationResultV2(
    val devices: List<AssociationResult>,
    @Transient
    var hostUuid: String? = null,
    @Transient
    var model: NDDeviceModel? = null
) {

    @JsonClass(generateAdapter = true)
    class AssociationResult(val sn: String, val uuid: String)
}
