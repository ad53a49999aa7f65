/*
 * Turns a raw status string into a ModeLabel for display.
 */
package device.battery

interface ModeResolver {
    fun resolve(value: String): ModeLabel
}
