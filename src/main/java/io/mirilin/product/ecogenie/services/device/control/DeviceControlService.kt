/*
 * Declares a single suspending command that sends an EcnControlConfig subtype to the device named
 * by deviceUuid, returning a Unit-carrying response.
 */
package io.mirilin.product.ecogenie.services.device.control

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.EcnControlConfig

interface DeviceControlService {

    /**
     * Control an ECN device.
     * */
    suspend fun <CONFIG : EcnControlConfig> controlDevice(deviceUuid: String, config: CONFIG): NDEcogenieResponse<Unit>

}
