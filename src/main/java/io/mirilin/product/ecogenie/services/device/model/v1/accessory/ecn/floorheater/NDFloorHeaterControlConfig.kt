/*
 * Holds the control settings for a floor heater: an on/off operation status and two temperature
 * settings kept as strings, each nullable and null when not given.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.EcnControlConfig

@JsonClass(generateAdapter = true)
class NDFloorHeaterControlConfig(
    var operationStatus: NDECNDeviceDashboardInfo.OperationStatus? = null,
    var temperatureSetting1: String? = null,
    var temperatureSetting2: String? = null,
) : EcnControlConfig() {

    companion object {

        /**
         * Each preset is one shared instance with var fields, so a change made through it is seen
         * by every later user.
         */
        val BASIC_ON = NDFloorHeaterControlConfig(
            operationStatus = NDECNDeviceDashboardInfo.OperationStatus.ON,
        )

        val BASIC_OFF = NDFloorHeaterControlConfig(
            operationStatus = NDECNDeviceDashboardInfo.OperationStatus.OFF,
        )
    }
}
