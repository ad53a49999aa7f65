/*
 * Pairs a lower and an upper bound, both of one type T.
 */
package types

data class ApproximationBounds<T>(val lower: T, val upper: T)
