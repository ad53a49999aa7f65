/*
 * Converts bytes to lowercase hex, two digits per byte, and folds bytes into an int.
 */
package util.ble

object HexCodec {
    val instance = HexConverter()

    class HexConverter {
        fun toHex(bytes: ByteArray): String {
            val hexString = StringBuilder()
            for (b in bytes) {
                val hex = String.format("%02x", b)
                hexString.append(hex)
            }
            return hexString.toString()
        }

        fun toLittleEndianInt(bytes: ByteArray): Int {
            var result = 0
            for (i in bytes.indices) {
                // Each byte enters sign-extended, so a single byte 0xC8 gives -56; callers mask
                // with 0xff to get an unsigned length.
                result = (result shl (8 * i)) or bytes[i].toInt()
            }
            return result
        }
    }
}
