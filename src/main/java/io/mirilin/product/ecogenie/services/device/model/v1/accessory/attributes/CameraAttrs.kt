/*
 * Camera attributes with two string fields that default to empty, compared by value: equals
 * requires the exact CameraAttrs class and matching fields, and hashCode combines the same two
 * fields.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CameraAttrs(
    val cameraId : String = "",
    val linkwithDeviceUuid : String = ""
) : DeviceAttrs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (CameraAttrs::class.java != other?.javaClass) return false

        other as CameraAttrs

        if (cameraId != other.cameraId) return false
        if (linkwithDeviceUuid != other.linkwithDeviceUuid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cameraId.hashCode()
        // The 31 multiplier mixes both fields, so objects that are equal under equals get the same
        // hash.
        result = 31 * result + linkwithDeviceUuid.hashCode()
        return result
    }
}
