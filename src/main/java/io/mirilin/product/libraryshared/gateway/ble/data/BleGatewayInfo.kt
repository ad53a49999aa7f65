/*
 * Extracts gateway details from a raw BLE scan record. parse walks the advertising structures to
 * the manufacturer-specific block, then reads fixed offsets of that block into a new
 * BleGatewayInfo. It returns null when there is no such block or the block is shorter than 23
 * bytes.
 */
package io.mirilin.product.libraryshared.gateway.ble.data

import util.ble.HexCodec
import java.nio.ByteBuffer
import java.nio.ByteOrder

class BleGatewayInfo(val gatewayId: String) {
    var serialNumber: String? = null
    var name: String? = null
    var channel: Int? = null
    var model: BleGatewayModel? = null

    enum class BleGatewayModel(val code: Int) {
        CubeJ(0),
        Atto(1);

        companion object
    }

    companion object {
        val key = "REPLACE_WITH_KEY".toByteArray(Charsets.UTF_8)

        fun parse(scanRecord: ByteArray, gatewayId: String): BleGatewayInfo? {
            val buff = ByteBuffer.wrap(scanRecord).order(ByteOrder.LITTLE_ENDIAN)
            var adsData: ByteArray? = null

            // walk the (length, type, data) structures until the manufacturer specific one (type 0xFF)
            do {
                // Each structure is a length byte that counts the type byte plus the data,
                // followed by the type. For 02 01 06 the length 2 leaves one data byte to skip.
                if (buff.remaining() <= 2) break
                val len = buff.get().toInt() and 0xFF
                if (len == 0) break
                if (buff.get() == 0xFF.toByte()) {
                    // A block that claims more bytes than remain is treated as absent, so parse
                    // returns null.
                    if (len - 1 > buff.remaining()) break
                    adsData = ByteArray(len - 1)
                    buff[adsData]
                    break
                }
                if (len - 1 > 0) {
                    if (buff.position() + len - 1 > buff.capacity()) break
                    buff.position(buff.position() + len - 1)
                }
            } while (true)

            if (adsData == null) return null
            // Offsets 0 through 22 are read below, so a shorter block would index out of bounds.
            if (adsData.size < 23) return null

            val info = BleGatewayInfo(gatewayId)

            // parse Advertise Data
            val hexCodec = HexCodec.instance
            val manufacturerId = hexCodec.toHex(adsData.copyOfRange(0, 2))
            info.channel = hexCodec.toLittleEndianInt(adsData.copyOfRange(2, 3))
            info.serialNumber = hexCodec.toHex(adsData.copyOfRange(3, 5))
            info.name = hexCodec.toHex(adsData.copyOfRange(5, 21))
            val targetType = hexCodec.toHex(byteArrayOf(adsData[21])).toIntOrNull()
            val hwType = hexCodec.toHex(byteArrayOf(adsData[22])).toIntOrNull()
            // model stays null when hwType is null or matches no code.
            info.model = BleGatewayModel.values().firstOrNull { model -> model.code == hwType }

            return info
        }
    }
}
