/*
 * Fetches one accessory from the device service on the IO dispatcher and serializes its attributes
 * back to JSON with the Moshi adapter chosen by the locally stored model. The resulting string and
 * the stored name are then written through the device DAO under the accessory's host and accessory
 * uuids. The model comes from the AccessoryInfo, not from the response, so the returned attributes
 * must match the class that model selects. Nothing is written when the call fails, the body is
 * null or the attributes are null.
 */
package io.mirilin.ecogenie.data.devices

import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.product.ecogenie.moshi.EcogenieMoshiProvider
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BLEDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BeepAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.CameraAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.MotionAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.PwdBoardDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.SmartMeterAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.T2MSMAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TaipowerMeterAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.ThermoAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

@Suppress("FunctionName")
private fun CoroutineScope.deviceAttrsDeferred(
    repository: HemsDeviceRepository,
    info: AccessoryInfo
) = async(Dispatchers.IO) {
    // The remote lookup is keyed only by the accessory uuid; the host uuid is used later, when the
    // database is updated.
    repository.deviceService.getAccessory(info.uuid).let { accessoryRes ->
        if (accessoryRes.isSuccessful) {
            // A null body or null attributes ends the block silently, so the database keeps its
            // earlier attribute JSON.
            accessoryRes.body?.let { accessory ->
                accessory.attributes?.let { attr ->
                    val attrStr: String = when (info.model) {
                        NDDeviceModel.MOTION -> {
                            EcogenieMoshiProvider.moshi.adapter(MotionAttrs::class.java)
                                .toJson(attr as MotionAttrs)
                        }
                        NDDeviceModel.THERMO -> {
                            EcogenieMoshiProvider.moshi.adapter(ThermoAttrs::class.java)
                                .toJson(attr as ThermoAttrs)
                        }
                        NDDeviceModel.SMART_METER -> {
                            EcogenieMoshiProvider.moshi.adapter(SmartMeterAttrs::class.java)
                                .toJson(attr as SmartMeterAttrs)
                        }
                        NDDeviceModel.BEEP -> {
                            EcogenieMoshiProvider.moshi.adapter(BeepAttrs::class.java)
                                .toJson(attr as BeepAttrs)
                        }
                        NDDeviceModel.CAM -> {
                            EcogenieMoshiProvider.moshi.adapter(CameraAttrs::class.java)
                                .toJson(attr as CameraAttrs)
                        }
                        // Two models share the T2MSMAttrs shape, so both are serialized with the
                        // same adapter.
                        NDDeviceModel.T2MS_M, NDDeviceModel.OSAKI_EM -> {
                            EcogenieMoshiProvider.moshi.adapter(T2MSMAttrs::class.java)
                                .toJson(attr as T2MSMAttrs)
                        }
                        NDDeviceModel.TAIPOWER_METER -> {
                            EcogenieMoshiProvider.moshi.adapter(TaipowerMeterAttrs::class.java)
                                .toJson(attr as TaipowerMeterAttrs)
                        }
                        NDDeviceModel.OMRON_2JCIE_BL01 -> {
                            EcogenieMoshiProvider.moshi.adapter(BLEDeviceAttrs::class.java)
                                .toJson(attr as BLEDeviceAttrs)
                        }
                        else -> {
                            // Order matters: isECNDevice is tested before isModbusDevice, so a
                            // model with both flags is treated as ECN. A model with neither flag
                            // yields an empty string, which is still written below and replaces
                            // the stored attributes.
                            when {
                                info.model.isECNDevice -> {
                                    // Within ECN devices, password-board models use their own
                                    // attribute class rather than EcnDeviceAttrs.
                                    if (info.model.isPwdBoard) {
                                        EcogenieMoshiProvider.moshi.adapter(PwdBoardDeviceAttrs::class.java)
                                            .toJson(attr as PwdBoardDeviceAttrs)
                                    } else {
                                        EcogenieMoshiProvider.moshi.adapter(EcnDeviceAttrs::class.java)
                                            .toJson(attr as EcnDeviceAttrs)
                                    }
                                }
                                info.model.isModbusDevice -> {
                                    // A transport other than RTU or TCP also yields an empty
                                    // string, which is still stored.
                                    when (info.model.modbusTransport) {
                                        NDDeviceModel.ModbusTransport.RTU -> {
                                            EcogenieMoshiProvider.moshi.adapter(RTUModbusAttrs::class.java)
                                                .toJson(attr as RTUModbusAttrs)
                                        }
                                        NDDeviceModel.ModbusTransport.TCP -> {
                                            EcogenieMoshiProvider.moshi.adapter(TCPModbusAttrs::class.java)
                                                .toJson(attr as TCPModbusAttrs)
                                        }
                                        else -> {
                                            ""
                                        }
                                    }
                                }
                                else -> {
                                    ""
                                }
                            }
                        }
                    }
                    // The name passed is the one already in the local record rather than anything
                    // from the response, so only the attribute JSON actually changes.
                    repository.deviceDao.updateAccessoryAttributeAndName(
                        hostUuid = info.hostUuid,
                        accessoryUuid = info.uuid,
                        name = info.name,
                        attrs = attrStr
                    )
                }
            }
        }
    }
}
