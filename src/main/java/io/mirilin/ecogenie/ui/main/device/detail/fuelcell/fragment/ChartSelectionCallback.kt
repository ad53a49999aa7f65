/*
 * Shows the chart point a user selects by writing the point's value and its timestamp, formatted
 * with the fragment's timeFormat, into two text views of the fragment's view.
 */
package io.mirilin.ecogenie.ui.main.device.detail.fuelcell.fragment

import android.widget.TextView
import chart2.ChartPoint
import io.mirilin.ecogenie.feneecohome.R

internal class ChartSelectionCallback(private val fragment: FuelCellNowDetailFragment) :
        (Long, Long, ChartPoint) -> Unit {

    override fun invoke(timestamp: Long, sessionId: Long, data: ChartPoint): Unit {
        // toInt truncates toward zero, so a value2 of 12.9 is shown as 12; requireView throws if
        // the fragment has no view at the time of the call.
        fragment.requireView().findViewById<TextView>(R.id.chartSelectedValueTextView)
                .text = String.format("%d", data.value2.toInt())
        fragment.requireView().findViewById<TextView>(R.id.chartSelectedTimeTextView)
                .text = String.format("%s", fragment.timeFormat.format(timestamp))

        return Unit
    }
}
