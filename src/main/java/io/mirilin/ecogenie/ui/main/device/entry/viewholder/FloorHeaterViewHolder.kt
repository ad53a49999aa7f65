/*
 * Shows a floor heater accessory's latest dashboard data on a device card, with a ring control, a
 * temperature or level readout and a control button. onBind sets up the ring callbacks and then
 * calls refreshDashboardInfo. That method picks the card state, sets the ring's range for
 * temperature or level mode, sets the ring value and finally sets the power state. The ring's
 * onValueChanged callback writes the readout text, while applyPowerState enables or greys out the
 * controls.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.ui.common.setDebouncedClickListener

import numberformat.formatFloat

import io.mirilin.ecogenie.architecture.extension.parseFloatOr
import io.mirilin.ecogenie.architecture.ui.button.RoundButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.AirConRing
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView.State
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater.NDFloorHeaterDashboardInfo

import extensions.dp

class FloorHeaterViewHolder(view: DeviceCardView) : DeviceViewHolder<AccessoryInfo>(view) {
    private val controlButton = view.findViewById<RoundButton>(R.id.controlButton)
    /**
     * The context is read from the view on first use, through the context getter below.
     */
    private val contextLazy = lazy { view.context }
    private val acRing: AirConRing = view.findViewById<AirConRing>(R.id.acPanel).apply {
        applyRingColors()
    }
    private val powerIcon = view.findViewById<ImageView>(R.id.power)
    private val currentTemperatureText = view.findViewById<TextView>(R.id.currTemperature)
    private val temperatureUnitText = view.findViewById<TextView>(R.id.temperatureUnit)
    private val temperatureLevelText = view.findViewById<TextView>(R.id.temperatureLevel)
    private val context: Context
        get() = contextLazy.value

    init {
        // Clicks are debounced and passed on to onClick along with the button itself.
        controlButton.setDebouncedClickListener { onClick(controlButton) }
        acRing.powerBtn = powerIcon
    }

    override fun getViewIdsForState(state: State): List<Int>? {
        // The power icon is raised only in the Normal state; every other state flattens it to 0.
        powerIcon.elevation = if (state == State.Normal) 4f.dp else 0f
        // The two lists hold the same ids in a different order; any other state returns null.
        return when (state) {
            State.Connecting, State.Offline, State.Error -> listOf(
                R.id.headerGuideline,
                R.id.footerGuideline,
                R.id.leftGuideline,
                R.id.rightGuideline,
                R.id.ringBottomLine,
                R.id.currTemperature,
                R.id.temperatureUnit,
                R.id.temperatureLevel,
                R.id.controlButton,
                R.id.acPanel,
                R.id.power,
                R.id.stateContainer,
                R.id.name,
                R.id.more
            )

            State.Setting -> listOf(
                R.id.headerGuideline,
                R.id.footerGuideline,
                R.id.leftGuideline,
                R.id.rightGuideline,
                R.id.ringBottomLine,
                R.id.currTemperature,
                R.id.temperatureUnit,
                R.id.temperatureLevel,
                R.id.controlButton,
                R.id.acPanel,
                R.id.power,
                R.id.more,
                R.id.stateContainer,
                R.id.name,
            )

            else -> null
        }
    }

    override fun onBind(info: AccessoryInfo?) {
        super.onBind(info)
        // The callbacks are set again on each bind, so they capture the info passed to this bind.
        acRing.onPowerClick = { onClick(it) }
        acRing.onValueChanged = {
            val dashboard = info?.getLatestDashboardInfo<NDFloorHeaterDashboardInfo>()
                ?.info
            // 65 in temperature mode and 17 in level mode stand for the automatic setting
            if (dashboard?.isUsingTemperatureMode == true && it == 65f || dashboard?.isUsingLevelMode == true && it == 17f) {
                // Auto mode hides the unit and level labels; only the mode branches in
                // refreshDashboardInfo make them visible again.
                currentTemperatureText.text = context.getString(R.string.device_ecocute_mode_auto)

                temperatureUnitText.visibility = View.GONE
                temperatureLevelText.visibility = View.GONE
            } else {
                // A negative value, such as the -1 set when no dashboard exists, is shown as "--".
                currentTemperatureText.text = if (it < 0) "--" else it.formatFloat()
            }
        }

        // When info is null, the views keep whatever they showed before.
        if (info != null) {
            refreshDashboardInfo(info)
        }
    }

    override fun refreshDashboardInfo(data: AccessoryInfo) {
        val dashboard = data.getLatestDashboardInfo<NDFloorHeaterDashboardInfo>()
        val dashboardInfo = dashboard?.info
        // With no dashboard, the ring shows -1 and the controls turn off, but the card state is
        // left as it was.
        if (dashboardInfo == null) {
            acRing.currTemperature = -1f
            applyPowerState(false)
        } else {
            // The card state changes only while online; when offline, the existing state is kept.
            if (data.onlineStatus == NDDevice.OnlineStatus.ONLINE) {
                if (dashboardInfo.isSetting() == true) {
                    cardView.currentState = State.Setting
                    // In the Setting state, returning early skips the ring and power updates.
                    return
                } else {
                    cardView.currentState = State.Normal
                }
            }

            if (dashboardInfo.isUsingTemperatureMode) {
                // 50 units at 6 degrees each give a 300-degree arc.
                acRing.availableMinValue = 0f
                acRing.availableMaxValue = 50f
                acRing.angleOfUnit = 6f

                temperatureUnitText.visibility = View.VISIBLE
                temperatureLevelText.visibility = View.GONE
            } else if (dashboardInfo.isUsingLevelMode) {
                acRing.availableMinValue = 0f
                // Raw levels start at 49. For example, a max of "63" gives 63 - 49 + 1 = 15
                // levels, and an unparseable value falls back to the same 15.
                acRing.availableMaxValue = dashboardInfo.temperatureSetting2MaxLevel.parseFloatOr(63f) - 49f + 1
                // This spreads 300 degrees across the levels, so 15 levels give 20 degrees each.
                acRing.angleOfUnit = 300 / acRing.availableMaxValue

                temperatureUnitText.visibility = View.GONE
                temperatureLevelText.visibility = View.VISIBLE
            }

            acRing.currTemperature = (
                when {
                    dashboardInfo.isUsingTemperatureMode -> { dashboardInfo.temperatureValue }
                    // The same offset turns raw value 49 into level 1 and 55 into level 7.
                    dashboardInfo.isUsingLevelMode -> { dashboardInfo.temperatureValue - 49f + 1 }
                    else -> { -1f }
                }
            )
            // Power counts as on only when the device is online and reports ON; a null status
            // counts as OFF.
            applyPowerState(
                data.onlineStatus == NDDevice.OnlineStatus.ONLINE && (dashboardInfo.operationStatus
                    ?: NDECNDeviceDashboardInfo.OperationStatus.OFF) == NDECNDeviceDashboardInfo.OperationStatus.ON
            )
        }
    }

    /**
     * Turning power off disables the button and the ring and greys all three readout texts.
     */
    private fun applyPowerState(isOn: Boolean) {
        controlButton.isEnabled = isOn
        acRing.enable = isOn

        val color = if (isOn) {
            ContextCompat.getColor(context, R.color.fixed_text)
        } else {
            ContextCompat.getColor(context, R.color.fixed_grey_500)
        }
        currentTemperatureText.setTextColor(color)
        temperatureUnitText.setTextColor(color)
        temperatureLevelText.setTextColor(color)
    }
}
