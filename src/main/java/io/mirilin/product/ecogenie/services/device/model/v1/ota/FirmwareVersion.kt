/*
 * Parses a dotted version string into major, minor, patch and SKU numbers, then compares two
 * versions field by field. The higher, lower and equal checks all return false when the SKUs
 * differ, unless ignoreSku is true.
 */
package io.mirilin.product.ecogenie.services.device.model.v1.ota

data class FirmwareVersion(val version: String) {
    /**
     * These fields sit outside the constructor, so the data-class equals compares only the version
     * string.
     */
    private var major = 0
    private var minor = 0
    private var patch = 0
    private var sku = 0

    init {
        version.split(".")
            .map(String::toIntOrNull)
            .map { if (it == null) 0 else it }
            .also { info ->
                // Missing components count as 0
                fun getVersionInfo(componentIdx: Int): Int {
                    return if (info.size > componentIdx)
                        info[componentIdx]
                    else 0
                }

                major = getVersionInfo(0)
                minor = getVersionInfo(1)
                // The third component carries the SKU in its thousands and the patch below them
                patch = getVersionInfo(2) % 1000
                // "2.4.3015" gives patch 15 and SKU 3, and a third part below 1000 gives SKU 0.
                sku = getVersionInfo(2) / 1000
            }
    }

    fun isEqualTo(to: FirmwareVersion, ignoreSku: Boolean = false): Boolean {
        return major == to.major
                && minor == to.minor
                && patch == to.patch
                && (isSkuEqualTo(to) || ignoreSku)
    }

    fun isHigherThan(to: FirmwareVersion, ignoreSku: Boolean = false): Boolean {
        // True when the first differing field among major, minor and patch is larger here, so
        // 1.3.0 beats 1.2.9.
        return !(major <= to.major
                && (major != to.major || minor <= to.minor)
                && (major != to.major || minor != to.minor || patch <= to.patch)
                ) && (isSkuEqualTo(to) || ignoreSku)
    }

    fun isLowerThan(to: FirmwareVersion, ignoreSku: Boolean = false): Boolean {
        return !(major >= to.major
                && (major != to.major || minor >= to.minor)
                && (major != to.major || minor != to.minor || patch >= to.patch)
                ) && (isSkuEqualTo(to) || ignoreSku)
    }

    private fun isSkuEqualTo(t: FirmwareVersion): Boolean {
        return sku == t.sku
    }
}
