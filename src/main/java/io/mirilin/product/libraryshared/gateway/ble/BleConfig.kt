/*
 * Collects the GATT UUIDs and constants used to set up Wi-Fi over BLE, along with a scan-result
 * record and a status type. The status type pairs each named outcome with an integer: asCode turns
 * a status into its code and code2Status turns a code back. Both mappings must be edited together
 * to stay inverse. Codes with no named case survive the round trip inside Unknown.
 */
package io.mirilin.product.libraryshared.gateway.ble

import android.bluetooth.BluetoothGatt

class BleConfig {
    internal companion object

    internal class Wifi {
        companion object {
            /**
             * Wi-Fi status UUID
             */
            const val WIFI_STATUS_CHARACTERISTIC_UUID = "4c80da22-4d4e-4aaa-8842-8b50e8635a9f"
            /**
             * Standard Bluetooth Client Characteristic Configuration Descriptor UUID, the
             * descriptor a client writes to enable notifications or indications on a
             * characteristic.
             */
            const val WIFI_STATUS_CCCD = "00002902-0000-1000-8000-00805f9b34fb"

            /**
             * Wi-Fi setting UUIDs
             */
            const val WIFI_SETTING_SERVICE_UUID = "4c80da20-4d4e-4aaa-8842-8b50e8635a9f"
            const val WIFI_SETTING_CHARACTERISTIC_UUID = "4c80da21-4d4e-4aaa-8842-8b50e8635a9f"
            const val NETWORK_PRIORITY_CHARACTERISTIC_UUID = "4c80da25-4d4e-4aaa-8842-8b50e8635a9f"

            /**
             * Wi-Fi scan UUIDs
             */
            const val WIFI_SCAN_CHARACTERISTIC_UUID = "4c80da23-4d4e-4aaa-8842-8b50e8635a9f"
            const val WIFI_SCAN_RESULT_CHARACTERISTIC_UUID = "4c80da24-4d4e-4aaa-8842-8b50e8635a9f"

            const val WIFI_SETTING_MTU = 185
        }

        /**
         * This is a data class, so two results with the same SSID and open flag are equal and hash
         * alike.
         */
        data class WifiScanResult(val ssid: String, val isOpenNetwork: Boolean)

        /**
         * Status of a Wi-Fi setting operation, convertible to and from a numeric code
         * via `asCode` and `code2Status`.
         */
        sealed class WifiSettingStatus {

            /**
             * Success
             */
            object Success: WifiSettingStatus()

            /**
             * Failure code from `BluetoothGatt`
             */
            object GattFailure: WifiSettingStatus()
            object GattError: WifiSettingStatus()

            /**
             * Failure from our BLE gateway
             */
            object GattServiceNotFound: WifiSettingStatus()
            object GattServiceCharacteristicNotFound: WifiSettingStatus()
            object InvalidInfo: WifiSettingStatus()

            /**
             * Payload Error
             */
            object PayloadError: WifiSettingStatus()
            object AuthError: WifiSettingStatus()
            object WifiConfigError: WifiSettingStatus()
            object ConnUnknownFail: WifiSettingStatus()
            object ConnTimeout: WifiSettingStatus()
            object ConnAssociationFail: WifiSettingStatus()
            object ConnAuthFail: WifiSettingStatus()
            object ConnNetNotFound: WifiSettingStatus()
            object PayloadParsingError: WifiSettingStatus()

            /**
             * Default
             */
            object Default: WifiSettingStatus()

            /**
             * Unknown
             */
            class Unknown(val code: Int): WifiSettingStatus()

            /**
             * The when is exhaustive over the sealed subclasses, so adding a status fails to
             * compile until it gets a code here. code2Status has an else branch and gives no such
             * warning.
             */
            fun asCode(): Int {
                return when(this) {
                    Success -> 0
                    // Reuses the platform constant rather than a literal, and code2Status matches
                    // on the same constant, so both directions follow BluetoothGatt.
                    GattFailure -> BluetoothGatt.GATT_FAILURE
                    GattError -> 0x85
                    GattServiceNotFound -> 0x98
                    GattServiceCharacteristicNotFound -> 0x97
                    InvalidInfo -> 0x96
                    PayloadError -> 0x50
                    AuthError -> 0x51
                    WifiConfigError -> 0x52
                    ConnUnknownFail -> 0x60
                    ConnTimeout -> 0x61
                    ConnAssociationFail -> 0x62
                    ConnAuthFail -> 0x63
                    ConnNetNotFound -> 0x64
                    // These are the only two negative codes, so they never overlap the gateway and
                    // GATT codes above.
                    PayloadParsingError -> -0x1
                    Default -> -0x64
                    is Unknown -> this.code
                }
            }

            internal companion object {
                /**
                 * Reverses asCode. Any code with no named case, for example 0x70, becomes
                 * Unknown(0x70), whose asCode returns 0x70 again, so raw values are never lost.
                 * Each call builds a new Unknown, and Unknown is not a data class, so compare two
                 * of them by code rather than with ==.
                 */
                internal fun code2Status(code: Int): WifiSettingStatus {
                    return when(code) {
                        0 -> Success
                        BluetoothGatt.GATT_FAILURE -> GattFailure
                        0x85 -> GattError
                        0x98 -> GattServiceNotFound
                        0x97 -> GattServiceCharacteristicNotFound
                        0x96 -> InvalidInfo
                        0x50 -> PayloadError
                        0x51 -> AuthError
                        0x52 -> WifiConfigError
                        0x60 -> ConnUnknownFail
                        0x61 -> ConnTimeout
                        0x62 -> ConnAssociationFail
                        0x63 -> ConnAuthFail
                        0x64 -> ConnNetNotFound
                        -0x1 -> PayloadParsingError
                        -0x64 -> Default
                        else -> Unknown(code)
                    }
                }
            }
        }
    }
}
