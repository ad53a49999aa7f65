/*
 * Shows an accessory's latest water-heater dashboard data on a device card: a ring gauge for water
 * temperature, mode and status labels, a heating icon and a control button. onBind sets the ring's
 * value callback and the button's click listener, then calls refreshDashboardInfo. That method
 * reads the dashboard, sets the card to Setting or Normal when the device is online, fills the
 * labels and switches between two constraint layouts depending on whether a temperature was read.
 * It ends with applyOperatingState, which reads the heating flag that refresh stored in
 * currModeIcon.tag, so the tag must be set first.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import ui.devicecard.applyStateConstraints

import numberformat.toDisplayString

import io.mirilin.ecogenie.architecture.extension.parseFloatOr
import io.mirilin.ecogenie.architecture.ui.button.RoundButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.ecogenie.ui.main.device.entry.component.RingView
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.ecocute.NDEcocuteDashboardInfo

import app.ui.model.heaterStatusLabel

class EcocuteViewHolder(view: DeviceCardView) : DeviceViewHolder<AccessoryInfo>(view) {
    val contextLazy = lazy { view.context }
    val controlButton: RoundButton = view.findViewById(R.id.controlButton)
    /**
     * The ring covers 0 to 120 starting at 35; at 2.5 per unit, the full range sweeps 120 × 2.5 =
     * 300.
     */
    val ecocutePanel: RingView = view.findViewById<RingView>(R.id.ecocutePanel).apply {
        availableMinValue = 0f
        availableMaxValue = 120f
        startAngel = 35f
        angleOfUnit = 2.5f
    }

    val currTemperature: TextView = view.findViewById(R.id.currTemperature)
    val temperatureUnit: TextView = view.findViewById(R.id.temperatureUnit)
    val currMode: TextView = view.findViewById(R.id.currMode)
    val currState: TextView = view.findViewById(R.id.currState)
    val currModeIcon: ImageView = view.findViewById(R.id.currModeIcon)

    /**
     * Both lists name the same fifteen ids and differ only in order; every other state returns
     * null.
     */
    override fun getViewIdsForState(state: DeviceCardView.State) = when (state) {
        DeviceCardView.State.Error, DeviceCardView.State.Connecting, DeviceCardView.State.Offline -> listOf(
            R.id.headerGuideline,
            R.id.footerGuideline,
            R.id.leftGuideline,
            R.id.rightGuideline,
            R.id.ringBottomLine,
            R.id.currTemperature,
            R.id.currMode,
            R.id.temperatureUnit,
            R.id.currState,
            R.id.currModeIcon,
            R.id.controlButton,
            R.id.ecocutePanel,
            R.id.stateContainer,
            R.id.name,
            R.id.more,
        )

        DeviceCardView.State.Setting -> listOf(
            R.id.headerGuideline,
            R.id.footerGuideline,
            R.id.leftGuideline,
            R.id.rightGuideline,
            R.id.ringBottomLine,
            R.id.currTemperature,
            R.id.currMode,
            R.id.temperatureUnit,
            R.id.currState,
            R.id.currModeIcon,
            R.id.controlButton,
            R.id.ecocutePanel,
            R.id.more,
            R.id.stateContainer,
            R.id.name,
        )

        else -> null
    }

    override fun onBind(info: AccessoryInfo?) {
        super.onBind(info)
        // Set again on each bind, replacing the previous callback; the text is formatted with
        // round 0 and a maximum of 120, which matches the ring's range.
        ecocutePanel.onValueChanged = {
            currTemperature.text = it.toDisplayString(round = 0, maxAvailable = 120.0)
        }

        controlButton.setOnClickListener(this)

        // With null info, only the callback and listener are set and no dashboard fields change.
        info?.let {
            refreshDashboardInfo(info)
        }
    }

    override fun refreshDashboardInfo(data: AccessoryInfo) {
        val dashboardInfo =
            (data.getLatestDashboardInfo<NDEcocuteDashboardInfo>())?.info
        // Without dashboard data, the labels show placeholders, the ring is set to 120 and
        // everything is greyed out; the card state and layout are left as they were.
        if (dashboardInfo == null) {
            currMode.text = "--"
            ecocutePanel.currentValue = 120f
            currState.text = "--"
            currModeIcon.isEnabled = false
            applyOperatingState(false)
        } else {
            // Only an online device changes the card state. In Setting, the early return skips
            // labels, layout and operating state. An offline device keeps its current state but
            // still gets its labels filled.
            when (data.onlineStatus) {
                NDDevice.OnlineStatus.ONLINE -> {
                    if (dashboardInfo.isSetting == true) {
                        cardView.currentState = DeviceCardView.State.Setting
                        return
                    } else {
                        cardView.currentState = DeviceCardView.State.Normal
                    }
                }

                else -> {}
            }
            // Any mode other than Auto shows the manual label; a null mode shows "--".
            currMode.text = dashboardInfo.autoWaterHeatingMode?.let {
                when (it) {
                    NDEcocuteControls.WaterHeatingMode.Auto -> cachedContext.getString(R.string.device_ecocute_mode_auto)
                    else -> cachedContext.getString(R.string.device_ecocute_mode_manual)
                }
            } ?: "--"

            currState.text = dashboardInfo.waterHeaterStatus?.let { it.heaterStatusLabel(cachedContext) } ?: "--"
            // Stored here so applyOperatingState can enable the icon only while heating.
            currModeIcon.tag = dashboardInfo.waterHeaterStatus == NDEcocuteControls.WaterHeaterStatus.Heating
            val temperature = dashboardInfo.waterTemperature
            val constraints = ConstraintSet()
            // A negative value means no temperature could be read.
            val temperatureValue = temperature.parseFloatOr(-1f)
            // Any value below zero, including the -1 fallback, takes the undetectable branch.
            if (temperatureValue < 0) {
                currTemperature.visibility = View.GONE
                temperatureUnit.visibility = View.GONE
                currModeIcon.visibility = View.VISIBLE
                // Hides the number and unit, shows the mode icon in their place and sets the ring
                // to 120.
                constraints.clone(itemView.context, R.layout.device_card_ecocute_undetectable)
                ecocutePanel.currentValue = 120f

            } else {
                currTemperature.visibility = View.VISIBLE
                temperatureUnit.visibility = View.VISIBLE
                ecocutePanel.currentValue = temperatureValue
                currModeIcon.visibility = View.GONE
                constraints.clone(itemView.context, R.layout.device_card_ecocute)
            }


            (controlButton.parent as? ConstraintLayout)?.let { parent ->
                cardView.applyStateConstraints(constraints)
                // applyStateConstraints changes the set before applyTo, so those changes take
                // effect together with the cloned layout. This step is skipped if the button's
                // parent is not a ConstraintLayout.
                constraints.applyTo(parent)
            }

            // Operating only when online and switched ON; for example, an online device with
            // status OFF is drawn greyed out.
            applyOperatingState(data.onlineStatus == NDDevice.OnlineStatus.ONLINE && dashboardInfo.operationStatus == NDECNDeviceDashboardInfo.OperationStatus.ON)
        }
    }

    fun applyOperatingState(isOperating: Boolean) {
        controlButton.isEnabled = isOperating
        ecocutePanel.inOperation = isOperating

        // The tag is null if no dashboard data has set it, which keeps the icon disabled.
        val tag = currModeIcon.tag as? Boolean
        currModeIcon.isEnabled = (isOperating && tag == true)

        // fixed_text while operating, otherwise fixed_grey_500, applied to all four text labels.
        val color = if (isOperating) {
            ContextCompat.getColor(cachedContext, R.color.fixed_text)
        } else {
            ContextCompat.getColor(cachedContext, R.color.fixed_grey_500)
        }
        currTemperature.setTextColor(color)
        temperatureUnit.setTextColor(color)
        currMode.setTextColor(color)
        currState.setTextColor(color)
    }

    /**
     * Taken from the card view's context and resolved once through the lazy.
     */
    val cachedContext: Context
        get() = contextLazy.value
}
