/*
 * Models a TCP Modbus device fixed to the HUAWEI_SMARTLOGGER_EMI model; only identity, status and
 * TCP attributes vary.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi look up NDHuaweiSmartLoggerEMIJsonAdapter by name.
 */
@JsonClass(generateAdapter = true)
class NDHuaweiSmartLoggerEMI(uuid: String, name: String, onlineStatus: NDDevice.OnlineStatus, attributes: TCPModbusAttrs)
    : NDTcpModbusDevice(uuid, name, NDDeviceModel.HUAWEI_SMARTLOGGER_EMI, onlineStatus, attributes)
