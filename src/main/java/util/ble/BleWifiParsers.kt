/*
 * Parses Wi-Fi scan results and tagged fields from byte payloads received over BLE through one
 * shared parser instance. findTlvValue walks length/type entries to extract a single field, while
 * parseWifiList decodes length-prefixed SSIDs whose layout depends on the list format number. A
 * null format yields an empty list, and a truncated entry stops parsing.
 */
package util.ble

import io.mirilin.product.libraryshared.gateway.ble.BleConfig
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Parses Wi-Fi scan data received over BLE.
 */
object BleWifiParsers {
    val instance = WifiResultParser()

    class WifiResultParser {
        // Returns the value of the first length/type entry whose type is 0xff
        fun findTlvValue(data: ByteArray): ByteArray? {
            val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
            // At least three bytes must remain to read a length, a type and one more byte, so
            // shorter inputs return null.
            while (buffer.remaining() > 2) {
                val tlv_l = buffer.get().toInt() and 0xff
                if (tlv_l == 0) break
                val tlv_t = buffer.get()
                // The length byte counts the type byte too, so 03 FF AA BB gives the two-byte
                // value AA BB.
                val value_l = tlv_l - 1
                // A length claiming more bytes than remain ends the search with null rather than
                // reading past the end.
                if (value_l > buffer.remaining()) break
                if (tlv_t == 0xff.toByte()) {
                    val value_v = ByteArray(value_l)
                    buffer.get(value_v, 0, value_l)
                    return value_v
                } else if (value_l > 0) {
                    if ((buffer.position() + value_l) > buffer.capacity()) {
                        break
                    } else {
                        buffer.position(buffer.position() + value_l)
                    }
                }
            }
            return null
        }

        fun parseWifiList(
            rawData: ByteArray,
            netListFmt: Int?
        ): List<BleConfig.Wifi.WifiScanResult> {
            val output = mutableListOf<BleConfig.Wifi.WifiScanResult>()
            // Without a format number nothing can be decoded, so an empty list comes back.
            if (netListFmt == null) {
                return output
            }
            when (netListFmt) {
                // Format 0 is a bare run of length-prefixed SSIDs with no security flag, so every
                // result is reported as not open; for example 03 61 62 63 gives one entry "abc".
                0 -> { // Type
                    var fwTurn = rawData.size > 1
                    if (fwTurn) { // Format
                        var wifiDataIndex = 0
                        while (wifiDataIndex < rawData.size) {
                            // Length
                            var strLen =
                                HexCodec.instance.toLittleEndianInt(rawData.copyOfRange(
                                    wifiDataIndex,
                                    wifiDataIndex + 1)
                                ) and 0xff
                            wifiDataIndex += 1
                            // A length longer than the bytes left ends parsing, keeping the
                            // entries already added.
                            if (strLen > rawData.size - wifiDataIndex) break
                            // Value
                            val ssid_str = rawData.copyOfRange(wifiDataIndex, wifiDataIndex + strLen)
                                .toString(Charsets.UTF_8)
                            wifiDataIndex += strLen

                            output.add(BleConfig.Wifi.WifiScanResult(ssid_str, false))
                        }
                    }

                }
                else -> {
                    // Other formats start with a two-byte tool version, which is skipped. Each
                    // entry then holds a length, the SSID bytes and one flag byte where 0 means
                    // open, so 00 01 02 68 69 00 gives ("hi", open).
                    var dataOffset = 0
                    var fwTurn = rawData.size > 2
                    if (fwTurn) { // Format
                        // Tool ver
                        rawData.copyOfRange(dataOffset, dataOffset + 2)
                        dataOffset += 2

                        var wifiDataIndex = dataOffset
                        while (wifiDataIndex < rawData.size) {
                            // SSID
                            var strLen =
                                HexCodec.instance.toLittleEndianInt(rawData.copyOfRange(wifiDataIndex, wifiDataIndex + 1)) and 0xff
                            wifiDataIndex += 1
                            if (strLen > rawData.size - wifiDataIndex) break
                            val ssid_str = rawData.copyOfRange(wifiDataIndex, wifiDataIndex + strLen)
                                .toString(Charsets.UTF_8)
                            wifiDataIndex += strLen

                            // OPEN
                            if (wifiDataIndex >= rawData.size) break
                            val isOpen =
                                HexCodec.instance.toLittleEndianInt(
                                        rawData.copyOfRange(
                                            wifiDataIndex,
                                            wifiDataIndex + 1
                                        )
                                    ) == 0
                            wifiDataIndex += 1

                            output.add(BleConfig.Wifi.WifiScanResult(ssid_str, isOpen))
                        }
                    }
                }
            }

            return output
        }
    }
}
