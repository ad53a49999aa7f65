/*
 * Abstract association config for ECN devices that passes the common fields to
 * NDAccessoryAssociationConfig and adds an ECN attribute object.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.ConfigService
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

abstract class NDEcnDeviceAssociationConfig(
    name: String? = null,
    model: NDDeviceModel,
    service: ConfigService,
    gatewayUuid: String,
    val attributes: ECNDeviceAssociationAttrs
) : NDAccessoryAssociationConfig(
    name = name,
    model = model,
    service = service,
    gatewayUuid = gatewayUuid,
) {
    /**
     * JSON-mapped attributes in which associateId is required, while series may be null and is
     * null when absent.
     */
    @JsonClass(generateAdapter = true)
    class ECNDeviceAssociationAttrs(
        val associateId: String,
        val series: String? = null
    )
}
