/*
 * Declares suspending operations that associate gateways and several kinds of accessory from a
 * typed config object, and disassociate a gateway or accessory by its UUID string. Every operation
 * returns an NDEcogenieResponse. Associations carry an NDDeviceAssociationResult, except the ECN
 * call, which uses the V2 result type. Disassociations carry Unit.
 */
package io.mirilin.product.ecogenie.services.device.association

import io.mirilin.product.ecogenie.NDEcogenieResponse
import io.mirilin.product.ecogenie.services.device.model.v1.NDDeviceAssociationResult
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDAccessoryAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDModbusRTUAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus.NDModbusTCPAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.others.taipower.NDTaipowerMeterAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v1.gateway.NDGatewayAssociationConfig
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDDeviceAssociationResultV2
import io.mirilin.product.ecogenie.services.device.model.v2.accessory.ecn.NDEcnDevicesAssociationConfigV2

interface AssociationService {


    suspend fun associateGateway(config: NDGatewayAssociationConfig): NDEcogenieResponse<NDDeviceAssociationResult>


    suspend fun disassociateGateway(gatewayUUID: String): NDEcogenieResponse<Unit>

    /**
     * Generic over any NDAccessoryAssociationConfig subtype; the type parameter only bounds the
     * argument and does not change the result type.
     */
    suspend fun <CONFIG : NDAccessoryAssociationConfig> associateAccessory(config: CONFIG): NDEcogenieResponse<NDDeviceAssociationResult>

    suspend fun disassociateAccessory(deviceUUID: String): NDEcogenieResponse<Unit>

    suspend fun associateTaipowerMeter(config: NDTaipowerMeterAssociationConfig): NDEcogenieResponse<NDDeviceAssociationResult>

    suspend fun associateModbusRTUDevice(config: NDModbusRTUAssociationConfig): NDEcogenieResponse<NDDeviceAssociationResult>

    suspend fun associateModbusTCPDevice(config: NDModbusTCPAssociationConfig): NDEcogenieResponse<NDDeviceAssociationResult>

    /**
     * ECN devices go through the V2 config and result types, unlike the v1 models used by the
     * other methods.
     */
    suspend fun associateECNDevices(config: NDEcnDevicesAssociationConfigV2): NDEcogenieResponse<NDDeviceAssociationResultV2>

}
