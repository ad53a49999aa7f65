/*
 * Groups the OperationStatus enum, whose constants each carry an EPC value string that
 * serializedName returns and fromValue maps back.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory

import com.squareup.moshi.JsonClass
import serialization.SerializedNameProvider

interface NDECNDeviceDashboardInfo {
    @JsonClass(generateAdapter = false)
    enum class OperationStatus(val epcValue: String) :
        SerializedNameProvider {
        ON("48"),
        OFF("49");

        override val serializedName: String
            get() = epcValue

        companion object {
            /**
             * Searches both constants linearly; any other string makes first throw
             * NoSuchElementException rather than returning null.
             */
            fun fromValue(value: String): OperationStatus = values().first { it.epcValue == value }
        }
    }
}
