/*
 * Immutable holder pairing a value difference with a list of Long time values.
 */
package chart2

data class MergedVirtualBar(
    val valueDiff: Double,
    val timePieces: List<Long>
)
