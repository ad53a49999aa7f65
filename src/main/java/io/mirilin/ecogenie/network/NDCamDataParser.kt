/*
 * Parses the first 512 bytes of a raw buffer into a header description and exposes everything
 * after them as head. Bytes 0 to 63 hold a magic tag, a version, key-exchange and encryption
 * method codes, a key id and a count of extension fields. The fields themselves are read from
 * bytes 64 to 511 as type-size-data records. parse must run before header is read, and any size,
 * tag, method or bounds failure leaves header null.
 */
package io.mirilin.ecogenie.network

class NDCamDataParser(private val raw: ByteArray) {
    /**
     * Stays null until parse succeeds, and every rejecting path in parse sets it back to null.
     */
    var header: FixedHeader? = null
        private set

    /**
     * Computed at construction, separately from parse; when raw is shorter than 512 bytes the
     * range is empty, so head is an empty array.
     */
    var head: ByteArray = raw.sliceArray(512 until raw.size)
        private set

    suspend fun parse() {
        if (raw.size < 512) {
            header = null
            return
        }
        // The header area is 64 bytes and the extension area is the following 448 bytes, both cut
        // only after the 512-byte size check.
        val rawHeader = raw.sliceArray(0..63)
        val rawEncryptData = raw.sliceArray(64..511)
        // magic bytes at the start of the header
        val keyExchangeBytes = rawHeader.sliceArray(0..3)
        val keyExchangeStr = keyExchangeBytes.toString(Charsets.UTF_8)
        if (keyExchangeStr != "NDKE") {
            header = null
            return
        }
        // Two bytes read big-endian, e.g. 0x00 0x02 gives 2.
        val version = rawHeader.sliceArray(4..5).toIntValue()
        val keyExchangeProtocolMethodByte = rawHeader.sliceArray(6..6).toIntValue()
        // An unknown code gives null here and the header is rejected below.
        val keyExchangeProtocolMethod = KeyExchangeProtocolMethod.values().find { it.method == keyExchangeProtocolMethodByte }
        val methodByte = rawHeader.sliceArray(7..7).toIntValue()
        val method = VideoEncryptMethod.values().find { it.method == methodByte }
        if (keyExchangeProtocolMethod == null || method == null) {
            header = null
            return
        }
        // The 20 bytes become 40 lowercase hex characters, e.g. byte 0x0A becomes "0a".
        val cameraId = rawHeader.sliceArray(8..27).joinToString("") { "%02x".format(it) }
        // A single byte, so at most 255 records are attempted.
        val extendFieldCount = rawHeader.sliceArray(28..28).toIntValue()

        // each extend field: 1 byte type, 1 byte size, then `size` bytes of data
        val extendFields = mutableListOf<ExtendField>()
        var fieldIdx = 0
        for (idx in 0 until extendFieldCount) {
            // Makes sure the type and size bytes of the next record lie inside the extension area.
            if (fieldIdx + 2 > rawEncryptData.size) {
                header = null
                return
            }
            val fieldType = rawEncryptData.sliceArray(fieldIdx..fieldIdx).toIntValue()
            val fieldSizeByte = rawEncryptData.sliceArray((fieldIdx + 1)..(fieldIdx + 1)).toIntValue()
            // Rejects a record whose data would run past the area, e.g. fieldIdx 440 with size 10
            // needs bytes up to 451, beyond the last index 447.
            if (fieldIdx + 2 + fieldSizeByte > rawEncryptData.size) {
                header = null
                return
            }
            val fieldData = rawEncryptData.sliceArray((fieldIdx + 2)..(fieldIdx + 1 + fieldSizeByte))
            fieldIdx += (2 + fieldSizeByte)
            // An unknown type is dropped, but the cursor has already moved past it, so later
            // records stay aligned.
            val extendFieldType = ExtendFieldType.values().find { it.type == fieldType }
            if (extendFieldType != null) {
                val extendField = ExtendField(
                    type = extendFieldType,
                    size = fieldSizeByte,
                    data = fieldData,
                )
                extendFields.add(extendField)
            }
        }
        header = FixedHeader(
            version = version,
            keyExchangeProtocol = keyExchangeProtocolMethod,
            encryptMethod = method,
            keyId = cameraId,
            extendFields = extendFields,
        )
    }

    /**
     * Folds the bytes big-endian as unsigned values, e.g. [0x01, 0xFF] gives 256 + 255 = 511.
     */
    private fun ByteArray.toIntValue(): Int {
        var result = 0
        for (byte in this) {
            result = (result shl 8) or (byte.toInt() and 0xFF)
        }
        return result
    }

    /**
     * equals and hashCode compare data by content, not by array identity, so two records with
     * equal bytes are equal.
     */
    data class ExtendField(
        val type: ExtendFieldType,
        val size: Int,
        val data: ByteArray,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExtendField) return false

            if (type != other.type) return false
            if (size != other.size) return false
            if (!data.contentEquals(other.data)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + size
            result = 31 * result + data.contentHashCode()
            return result
        }

        override fun toString(): String {
            return "NDEncryptVideoExtendField(fieldType=$type, fieldSize=$size, data=${data.contentToString()})"
        }
    }

    data class FixedHeader(
        val version: Int,
        val keyExchangeProtocol: KeyExchangeProtocolMethod,
        val encryptMethod: VideoEncryptMethod,
        val keyId: String,
        val extendFields: List<ExtendField>,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FixedHeader) return false

            if (version != other.version) return false
            if (keyExchangeProtocol != other.keyExchangeProtocol) return false
            if (encryptMethod != other.encryptMethod) return false
            if (keyId != other.keyId) return false
            // List equality relies on ExtendField's content-based equals.
            if (extendFields != other.extendFields) return false

            return true
        }

        override fun hashCode(): Int {
            var result = version
            result = 31 * result + keyExchangeProtocol.hashCode()
            result = 31 * result + encryptMethod.hashCode()
            result = 31 * result + keyId.hashCode()
            result = 31 * result + extendFields.hashCode()
            return result
        }

        override fun toString(): String {
            return "NDEncryptVideoFixedHeader(version=$version, keyExchangeProtocol=$keyExchangeProtocol, " +
                "encryptMethod=$encryptMethod, keyId=$keyId, extendFields=$extendFields)"
        }
    }

    /**
     * method is matched against header byte 6.
     */
    enum class KeyExchangeProtocolMethod(val method: Int) {
        KEY_AT_LOCAL(1);

        companion object
    }

    /**
     * method is matched against header byte 7.
     */
    enum class VideoEncryptMethod(val method: Int) {
        AES_CTR_256(1),
        ;

        companion object
    }

    enum class ExtendFieldType(val type: Int) {
        /**
         * type is matched against each record's type byte.
         */
        IV(0x10);

        companion object
    }
}
