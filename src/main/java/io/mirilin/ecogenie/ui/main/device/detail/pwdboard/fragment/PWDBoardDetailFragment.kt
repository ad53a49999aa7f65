/*
 * Shows the bar-chart detail screen for a PWD board device by extending the base power-consumption
 * fragment and sharing its view model with the activity. After the view is created it logs the
 * view event and sets the chart title. It also shows a channel-detail link only when the
 * navigation model is a PWD board, and tapping that link navigates with the device UUID and the
 * view model's selected value. Date picks go to the base class and then to the view model. The
 * link's enabled state and text style follow the base class's value visibility.
 */
package io.mirilin.ecogenie.ui.main.device.detail.pwdboard.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import io.mirilin.ecogenie.ui.main.device.detail.smartmeter.fragment.PowerConsumptionFragment as PwdBoardBaseFragment
import io.mirilin.ecogenie.feneecohome.R
import ui.pwdboard.PwdboardDetailToGalbeRoDirections
import io.mirilin.ecogenie.ui.main.device.detail.BaseDetailFragment
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel


class PWDBoardDetailFragment : PwdBoardBaseFragment() {

    @StringRes
    private val usedSummaryResId = R.string.pwdboard_chart_used_summary

    @StringRes
    private val soldSummaryResId = R.string.pwdboard_chart_sold_summary

    /**
     * Because it is scoped to the activity, this view model instance is shared with other
     * fragments of the same activity instead of being created per fragment.
     */
    override val viewModel: PWDBoardDetailViewModel by activityViewModels()

    override fun onDateSelected(date: Long) {
        super.onDateSelected(date)
        viewModel.setDeviceId(date)
    }

    override fun applyValueStyles(visible: Boolean) {
        super.applyValueStyles(visible)
        val nextToDetailTextView = getCachedView<TextView>(R.id.nextToDetailTextView)!!
        nextToDetailTextView.isEnabled = visible
        // The link is enabled and bold only while values are visible; otherwise it is disabled and
        // drawn in the grey bold style.
        if (visible) {
            nextToDetailTextView.setTextAppearance(R.style.ArchTextAppearance_B3_Bold)
        } else {
            nextToDetailTextView.setTextAppearance(R.style.ArchTextAppearance_B3_Bold_Grey)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logViewItem(navArgs.deviceUuid, NDDeviceModel.PWD_BOARD, BaseDetailFragment.DetailStyle.Bar)

        getCachedView<TextView>(androidx.media.R.id.title)!!.setText(R.string.str_pwdboard_detail_chart_title)

        getCachedView<TextView>(R.id.nextToDetailTextView)!!.apply {
            visibility = if (navArgs.model.isPwdBoard) View.VISIBLE else View.GONE
            setText(R.string.pwd_see_channel_detail)
            setOnClickListener {
                // If the view model has no selected value yet, the current time in milliseconds is
                // passed instead.
                findNavController().navigate(
                    PwdboardDetailToGalbeRoDirections(navArgs.deviceUuid, viewModel.selectedDeviceId ?: System.currentTimeMillis())
                )
            }
        }
    }

    /**
     * These summary format strings for sold and used values override the base fragment's own.
     */
    override val soldFormatResource = soldSummaryResId

    override val usedFormatResource = usedSummaryResId

    companion object {
        const val ZERO = 0
    }
}
