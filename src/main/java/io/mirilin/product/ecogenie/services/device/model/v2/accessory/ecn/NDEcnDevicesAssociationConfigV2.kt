/*
 * Lists ECN device association configs; gatewayUuid stays out of JSON and is null after parsing.
 */
package io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDEcnDevicesAssociationConfigV2(
    val devices: List<NDEcnGenericDeviceAssociationConfig>,
    @Transient var gatewayUuid: String? = null
)
