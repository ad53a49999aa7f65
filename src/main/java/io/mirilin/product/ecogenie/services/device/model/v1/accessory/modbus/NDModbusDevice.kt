package io.mirilin.product.ecogenie.services.device.model.v1.accessory.modbus

/**
 * An accessory reached over Modbus, through RTU ([NDRtuModbusDevice]) or TCP ([NDTcpModbusDevice]).
 */
interface NDModbusDevice
