/*
 * Describes how to associate a thermo accessory with a gateway over BLE, with the model fixed to
 * THERMO. If name is left out it defaults to null; gatewayUuid and attributes are required.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo

import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.NDBleAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NDThermoAssociationConfig(name: String? = null, gatewayUuid: String, attributes: BLEDeviceAttrs) :
    NDBleAssociationConfig(name, gatewayUuid, NDDeviceModel.THERMO, attributes)
