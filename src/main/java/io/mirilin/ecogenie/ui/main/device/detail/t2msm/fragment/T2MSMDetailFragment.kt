/*
 * Shows power-consumption detail for a T2MS_M device by reusing PowerConsumptionFragment with
 * device-specific used and sold summary strings, logging the view as bar-style, then retitling the
 * chart.
 */
package io.mirilin.ecogenie.ui.main.device.detail.t2msm.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment.PowerConsumptionFragment
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class T2MSMDetailFragment : PowerConsumptionFragment() {

    private val usedSummaryResId: Int = R.string.t2ms_m_chart_used_summary
    private val soldSummaryResId: Int = R.string.t2ms_m_chart_sold_summary

    /**
     * These overrides hand the summary string resources to the properties inherited from
     * PowerConsumptionFragment.
     */
    override val usedFormatResource = usedSummaryResId

    override val soldFormatResource = soldSummaryResId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logViewItem(navArgs.deviceUuid, NDDeviceModel.T2MS_M, BaseDetailFragment.DetailStyle.Bar)

        // Runs after the inherited view setup, so the title text is set last.
        with(view.findViewById<TextView>(androidx.media.R.id.title)) {
            setText(R.string.str_t2ms_m_detail_chart_title)
        }
    }
}
