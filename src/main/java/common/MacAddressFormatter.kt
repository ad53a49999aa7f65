package common

/**
 * Shows a device's MAC address the usual way: upper-case hex pairs joined by colons
 * ("a1b2c3d4e5f6" and "A1:B2:C3:D4:E5:F6" both give "A1:B2:C3:D4:E5:F6"); null gives "".
 */
object MacAddressFormatter {
    @JvmStatic
    fun format(macAddress: String?): String =
        macAddress.orEmpty().filter { it.isLetterOrDigit() }.uppercase().chunked(2).joinToString(":")
}
