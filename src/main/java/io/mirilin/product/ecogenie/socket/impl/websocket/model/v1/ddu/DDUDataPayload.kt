/*
 * Base for the DDU payloads, holding a SubCode, a generation time read from generated_time and an
 * extra of the type parameter; each subclass shown here fixes its own subcode.
 */
package io.mirilin.product.ecogenie.socket.impl.websocket.model.v1.ddu

import com.squareup.moshi.Json

import java.util.NoSuchElementException

import com.squareup.moshi.JsonClass

open class DDUDataPayload<EXTRA>(

    val subcode: SubCode,

    @field:Json(name = "generated_time")
    val generatedTime: Long,

    val extra: EXTRA,
) {

    @JsonClass(generateAdapter = false)
    enum class SubCode(val raw: String) {
        GATEWAYS(raw = "101"),
        GATEWAY(raw = "102"),
        RSSI(raw = "103"),
        DEVICE_CONFIG(raw = "201"),
        DEVICE_DASHBOARD(raw = "202");

        companion object {
            /**
             * Linear scan that compares raw strings exactly, so fromRaw("202") gives
             * DEVICE_DASHBOARD while an unknown code such as "999" throws NoSuchElementException.
             */
            fun fromRaw(raw: String): SubCode {
                for (v in SubCode.entries) {
                    if (v.raw == raw) {
                        return v
                    }
                }
                throw NoSuchElementException("Array contains no element matching the predicate.")
            }

            /**
             * Same scan as fromRaw, but an unmatched code returns null instead of throwing.
             */
            fun fromRawOrNull(raw: String): SubCode? {
                for (v in SubCode.entries) {
                    if (v.raw == raw) {
                        return v
                    }
                }
                return null
            }
        }
    }

    companion object {
        const val fieldSubCode = "subcode"
    }
}
