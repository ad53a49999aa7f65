package alert

/**
 * A control error a device reported (title and message as the device gave them); shown as a
 * notification that opens the device tab on the device's gateway.
 */
sealed class DeviceAlert(val title: String, val message: String, val deviceUuid: String, val gatewayUuid: String) {
    class AirCon(title: String, message: String, deviceUuid: String, gatewayUuid: String) : DeviceAlert(title, message, deviceUuid, gatewayUuid)
    class EcoCute(title: String, message: String, deviceUuid: String, gatewayUuid: String) : DeviceAlert(title, message, deviceUuid, gatewayUuid)
    class SelreRo(title: String, message: String, deviceUuid: String, gatewayUuid: String) : DeviceAlert(title, message, deviceUuid, gatewayUuid)
    class StorageBattery(title: String, message: String, deviceUuid: String, gatewayUuid: String) : DeviceAlert(title, message, deviceUuid, gatewayUuid)
    class FloorHeater(title: String, message: String, deviceUuid: String, gatewayUuid: String) : DeviceAlert(title, message, deviceUuid, gatewayUuid)
}
