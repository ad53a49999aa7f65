/*
 * Converts NDAvailableDevice values to and from their raw string so Preference can store device
 * lists; each annotation target names the function's return type, which Preference uses to select
 * the function.
 */
package io.mirilin.ecogenie.storage.preference

import io.mirilin.product.ecogenie.services.appsetting.model.v1.NDAvailableDevice

class PreferenceConverters {
    @PrefListConverter(target = String::class)
    fun fromAvailableDevice(device: NDAvailableDevice): String {
        return device.raw
    }

    @PrefListConverter(target = NDAvailableDevice::class)
    fun toAvailableDevice(raw: String): NDAvailableDevice? {
        return NDAvailableDevice.fromRawOrNull(raw)
    }
}
