/*
 * Carries a control setting as an EcnControlConfig: operation status, operation mode, air flow
 * rate, and a temperature setting held as a plain String.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep

import com.squareup.moshi.JsonClass
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.EcnControlConfig

@JsonClass(generateAdapter = true)
class NDEvbeNiaConfig (
    val operationStatus: NDBeepControls.OperationStatus,
    val operationMode: NDBeepControls.OperationMode,
    val temperatureSetting: String,
    val airFlow: NDBeepControls.AirFlowRate
): EcnControlConfig()
