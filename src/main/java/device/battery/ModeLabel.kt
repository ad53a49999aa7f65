/*
 * Anything that can name its label by a string resource id.
 */
package device.battery

interface ModeLabel {
    val labelResId: Int
}
