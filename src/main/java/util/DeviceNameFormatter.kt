package util

/** The name a found Pixi or Beep is shown under: its kind and the last four digits of its address. */
object DeviceNameFormatter {
    fun formatMotion(address: String) = "Motion Pixi ${suffix(address)}"

    fun formatThermo(address: String) = "Thermo Pixi ${suffix(address)}"

    fun formatBeep(address: String) = "Beep ${suffix(address)}"

    private fun suffix(address: String) = address.filter { it.isLetterOrDigit() }.takeLast(4).uppercase()
}
