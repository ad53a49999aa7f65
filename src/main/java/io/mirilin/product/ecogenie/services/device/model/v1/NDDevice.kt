/*
 * Base device model carrying uuid, name, model type and online status, and NDDeviceJsonAdapter
 * reads and writes these four fields. Only model is final; the other properties are open for
 * subclasses.
 */
package io.mirilin.product.ecogenie.services.device.model.v1

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

@JsonClass(generateAdapter = true)
open class NDDevice(
    open val uuid: String,
    open val name: String,
    val model: NDDeviceModel,
    open val onlineStatus: OnlineStatus
) {
    companion object {
        const val fieldModel = "model"
    }

    @JsonClass(generateAdapter = false)
    enum class OnlineStatus(val status: Int) : SerializedNameProvider {
        FAKE_DISCONNECT(-1),
        ONLINE(1),
        DISCONNECT(2),
        UNFINISHED(3),
        PROCESSING(4),
        CONNECTING(5),
        ;

        /**
         * The name is the status code as a decimal string, e.g. FAKE_DISCONNECT gives "-1".
         */
        override val serializedName: String get() {
            return status.toString()
        }

        companion object {
            /**
             * fromStatus throws NoSuchElementException for an unlisted code such as 0, while
             * fromStatusOrNull returns null.
             */
            fun fromStatus(status: Int): OnlineStatus = OnlineStatus.values().first { it.status == status }

            fun fromStatusOrNull(status: Int): OnlineStatus? = values().firstOrNull { it.status == status }
        }
    }
}
