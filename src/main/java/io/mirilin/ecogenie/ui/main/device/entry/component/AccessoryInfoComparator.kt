/*
 * Decides how a device list updates when a new DeviceInfo list arrives. Items match by model and
 * uuid. Contents match when online status, name, generation time, model-specific attributes, the
 * setting flag of controllable models and gateway OTA status all agree. When contents differ,
 * getChangePayload sorts the differences into change ids so a bound row can refresh only the
 * affected part. The isSame helpers are shared by areContentsTheSame and getChangePayload, so
 * every field that makes contents differ also lands in some change id.
 */
package io.mirilin.ecogenie.ui.main.device.entry.component

import app.list.DiffPayloadCallback

import io.mirilin.ecogenie.storage.db.data.DeviceInfo
import io.mirilin.ecogenie.storage.db.data.GatewayInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ControllableDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BeepAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.CameraAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.EcnDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.PwdBoardDeviceAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.RTUModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.SmartMeterAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TCPModbusAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.TaipowerMeterAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.ThermoAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

// For ListItem comparison
class AccessoryInfoComparator : DiffPayloadCallback<DeviceInfo, ChangePayload>() {
    override fun areItemsTheSame(oldItem: DeviceInfo, newItem: DeviceInfo): Boolean {
        // Identity is model plus uuid, so the same uuid under a different model counts as a
        // different item.
        return oldItem.deviceModel == newItem.deviceModel && oldItem.deviceUuid == newItem.deviceUuid
    }

    override fun areContentsTheSame(oldItem: DeviceInfo, newItem: DeviceInfo): Boolean {
        val oldInfo = oldItem
        val newInfo = newItem
        return oldInfo.deviceOnlineStatus == newInfo.deviceOnlineStatus &&
                oldInfo.deviceName == newInfo.deviceName &&
                oldInfo.getGenerateAt() == newInfo.getGenerateAt() &&
                isSameAttributes(oldInfo, newInfo) &&
                isSameSettingFlag(oldInfo, newInfo)&&
                isSameOtaStatus(oldInfo,newInfo)
    }

    /**
     * Online status and name each get their own id, while generation time, attributes, setting
     * flag and OTA status all collapse into id 3. For example, a rename alone yields only
     * DEVICE_NAME, while a rename together with an attribute change yields DEVICE_NAME and 3.
     */
    override fun getChangePayload(oldItem: DeviceInfo, newItem: DeviceInfo): ChangePayload {
        val changePayload = ChangePayload()
        if (oldItem.deviceOnlineStatus != newItem.deviceOnlineStatus) changePayload.addChangedId(
            ChangePayload.ONLINE
        )
        if (oldItem.deviceName != newItem.deviceName) changePayload.addChangedId(
            ChangePayload.DEVICE_NAME
        )
        if (oldItem.getGenerateAt() != newItem.getGenerateAt() ||
            isSameAttributes(oldItem, newItem).not() ||
            isSameSettingFlag(oldItem, newItem).not()||
            isSameOtaStatus(oldItem,newItem).not()
        ) changePayload.addChangedId(
            3
        )

        return changePayload
    }

    /**
     * Items with different models are never the same. Each listed model compares only the fields
     * named in its branch, and the safe calls make a missing attribute object on both sides count
     * as equal. Models that are not listed and are neither Modbus nor ECN fall through to true, so
     * only the common fields decide for them.
     */
    fun isSameAttributes(oldInfo: DeviceInfo, newInfo: DeviceInfo): Boolean {
        if (oldInfo.deviceModel != newInfo.deviceModel) return false

        when (oldInfo.deviceModel) {
            NDDeviceModel.THERMO -> {
                if ((oldInfo.getAttributes<ThermoAttrs>())?.temperatureScale != (newInfo.getAttributes<ThermoAttrs>())?.temperatureScale) return false
            }
            NDDeviceModel.SMART_METER -> {
                if ((oldInfo.getAttributes<SmartMeterAttrs>())?.skin != (newInfo.getAttributes<SmartMeterAttrs>())?.skin ||
                    (oldInfo.getAttributes<SmartMeterAttrs>())?.errorCode != (newInfo.getAttributes<SmartMeterAttrs>())?.errorCode
                ) return false
            }
            NDDeviceModel.TAIPOWER_METER -> {
                if ((oldInfo.getAttributes<TaipowerMeterAttrs>())?.meterId != (newInfo.getAttributes<TaipowerMeterAttrs>())?.meterId) return false
            }
            NDDeviceModel.BEEP -> {
                if ((oldInfo.getAttributes<BeepAttrs>())?.airconInfo != (newInfo.getAttributes<BeepAttrs>())?.airconInfo) return false
            }
            NDDeviceModel.CAM -> {
                if ((oldInfo.getAttributes<CameraAttrs>())?.linkwithDeviceUuid != (newInfo.getAttributes<CameraAttrs>())?.linkwithDeviceUuid ||
                    (oldInfo.getAttributes<CameraAttrs>())?.cameraId != (newInfo.getAttributes<CameraAttrs>())?.cameraId) return false
            }
            else -> {
                if (oldInfo.deviceModel.isModbusDevice) {
                    // A Modbus model whose transport is neither RTU nor TCP returns false here, so
                    // its rows always compare as changed.
                    return if (oldInfo.deviceModel.modbusTransport == NDDeviceModel.ModbusTransport.RTU) {
                        (oldInfo.getAttributes<RTUModbusAttrs>())?.setting == (newInfo.getAttributes<RTUModbusAttrs>())?.setting
                    } else if (oldInfo.deviceModel.modbusTransport == NDDeviceModel.ModbusTransport.TCP) {
                        (oldInfo.getAttributes<TCPModbusAttrs>())?.setting == (newInfo.getAttributes<TCPModbusAttrs>())?.setting
                    } else false
                }
                // This branch is reached only by models that are not Modbus, because the Modbus
                // branch has already returned. Power boards compare instance code, manufacturer
                // and series, while other ECN devices compare only instance code and manufacturer.
                if (oldInfo.deviceModel.isECNDevice) {
                    return if (oldInfo.deviceModel.isPwdBoard) {
                        val oldAttr = oldInfo.getAttributes<PwdBoardDeviceAttrs>()
                        val newAttr = newInfo.getAttributes<PwdBoardDeviceAttrs>()
                        (oldAttr?.instanceCode == newAttr?.instanceCode &&
                                oldAttr?.manufacturerName == newAttr?.manufacturerName &&
                                oldAttr?.series == newAttr?.series)
                    } else {
                        (oldInfo.getAttributes<EcnDeviceAttrs>())?.instanceCode == (newInfo.getAttributes<EcnDeviceAttrs>())?.instanceCode &&
                                (oldInfo.getAttributes<EcnDeviceAttrs>())?.manufacturerName == (newInfo.getAttributes<EcnDeviceAttrs>())?.manufacturerName
                    }
                }
            }
        }

        return true
    }

    /**
     * Two gateways are compared by their OTA status and two non-gateways are equal. A gateway
     * compared against a non-gateway is always different.
     */
    fun isSameOtaStatus(oldInfo: DeviceInfo, newInfo: DeviceInfo): Boolean {
        return if (oldInfo is GatewayInfo && newInfo is GatewayInfo) {
            oldInfo.otaStatus == newInfo.otaStatus
        } else {
            oldInfo !is GatewayInfo && newInfo !is GatewayInfo
        }
    }

    /**
     * For the six listed models, the latest dashboard info is cast to ControllableDevice, so for
     * them it must be null or implement that type, or the cast throws. All other models yield
     * null. The result is equal when both isSetting values match, including when both are null, so
     * two unlisted models are always equal here.
     */
    fun isSameSettingFlag(oldInfo: DeviceInfo, newInfo: DeviceInfo): Boolean {
        val getLatestInfo: (DeviceInfo) -> ControllableDevice? = { deviceInfo ->
            when (deviceInfo.deviceModel) {
                NDDeviceModel.AIR_CONDITIONER,
                NDDeviceModel.EV_CHARGER,
                NDDeviceModel.EV_MONO_CHARGER,
                NDDeviceModel.ECOCUTE,
                NDDeviceModel.BEEP,
                NDDeviceModel.STG_BATTERY -> {
                    deviceInfo.getLatestDashboardInfo<NDDeviceDashboardInfo<*>>() as ControllableDevice?
                }
                else -> {
                    null
                }
            }
        }
        val oldAccessory = getLatestInfo(oldInfo)
        val newAccessory = getLatestInfo(newInfo)
        return oldAccessory?.isSetting == newAccessory?.isSetting
    }
}
