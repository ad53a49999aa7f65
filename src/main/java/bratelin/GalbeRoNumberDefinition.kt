/*
 * Holds an available and a maximum channel number, both defaulting to zero.
 */
package bratelin

data class GalbeRoNumberDefinition(
    val availableChannelNumber: Int = 0,
    val maxChannelNumber: Int = 0
)
