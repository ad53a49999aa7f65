/*
 * Wraps an existing ChartBarPoint and copies its values once at construction, adding 86400000 ms
 * to every time field, so later changes to the origin are not seen through the wrapper.
 */
package io.mirilin.ecogenie.ui.powerreport.viewmodel

import chart2.ChartBarPoint
import chart2.MergedVirtualBar

// Chart point moved one day later, so yesterday's data lines up with today's.
class ShiftedChartPoint(origin: ChartBarPoint) : ChartBarPoint {

  private val shiftedStart: Long = origin.minTime + 86400000L
  private val shiftedEnd: Long = origin.maxTime + 86400000L
  private val shiftedHalf: Long = origin.timestamp + 86400000L
  private val shiftedValue2: Double = origin.value2

  /**
   * Null when the origin has no labelFormatter; otherwise a new MergedVirtualBar keeps valueDiff
   * and shifts each timePieces entry by the same day.
   */
  private val shiftedVirtualBar = origin.labelFormatter?.run {
    MergedVirtualBar(this.valueDiff, this.timePieces.map { it +  86400000L } )
  }

  override val value2: Double
      get() = shiftedValue2

  override val labelFormatter: MergedVirtualBar?
      get() = shiftedVirtualBar

  override val minTime: Long
      get() = shiftedStart

  override val maxTime: Long
      get() = shiftedEnd

  override val timestamp: Long
      get() = shiftedHalf
}
