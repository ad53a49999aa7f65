/*
 * Binds a dashboard card for a beep accessory. It fills the temperature, humidity, battery, power
 * icon and control button from the accessory's attributes and latest dashboard info, and passes
 * clicks on the control button, power icon and preparation overlay to onClick. onBind casts the
 * data, runs the base binding and then bindAccessory, while refreshDashboardInfo reruns
 * bindAccessory alone. getViewIdsForState also resets the power icon elevation each time it is
 * asked, so the elevation set by bindAccessory can be replaced then.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import numberformat.formatDecimal
import extensions.dp
import app.ui.common.setDebouncedClickListener
import io.mirilin.ecogenie.architecture.extension.parseIntOr
import io.mirilin.ecogenie.architecture.ui.button.RoundButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.storage.db.data.DeviceInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice.OnlineStatus
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BeepAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepDashboardInfo
import java.math.RoundingMode

internal class BeepViewHolder(
    view: DeviceCardView,
) : DeviceViewHolder<DeviceInfo>(view) {

    private val controlButton: RoundButton = view.findViewById(R.id.controlButton)
    private val powerIcon: ImageView = view.findViewById(R.id.power)
    private val preparationState: FrameLayout = view.findViewById(R.id.preparationState)

    private val temperatureText: TextView = view.findViewById(R.id.temperatureValue)
    private val humidityText: TextView = view.findViewById(R.id.humidityValue)

    /**
     * Each listener passes the tapped view itself to the shared onClick, so one handler serves all
     * three controls.
     */
    init {
        controlButton.setDebouncedClickListener { onClick(controlButton) }
        powerIcon.setDebouncedClickListener { onClick(powerIcon) }
        preparationState.setDebouncedClickListener { onClick(preparationState) }
    }

    /**
     * Elevation is raised only in the Normal state. Connecting, Offline and Error share one id
     * list and Setting has its own; both hold the same 20 ids in a different order. Every other
     * state returns null.
     */
    override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? {
        setPowerElevation(state == DeviceCardView.State.Normal)

        return when (state) {
            DeviceCardView.State.Connecting,
            DeviceCardView.State.Offline,
            DeviceCardView.State.Error,
            -> {
                listOf(
                    R.id.headerGuideline,
                    R.id.footerGuideline,
                    R.id.leftGuideline,
                    R.id.rightGuideline,
                    R.id.powerBottomLine,
                    R.id.temperatureTitleBottomLine,
                    R.id.temperatureValueBottomLine,
                    R.id.power,
                    R.id.temperatureTitle,
                    R.id.humidityTitle,
                    R.id.temperatureValue,
                    R.id.temperatureUnit,
                    R.id.humidityValue,
                    R.id.humidityUnit,
                    R.id.footer_icon,
                    R.id.controlButton,
                    R.id.stateContainer,
                    R.id.preparationState,
                    R.id.name,
                    R.id.more,
                )
            }

            DeviceCardView.State.Setting -> {
                listOf(
                    R.id.headerGuideline,
                    R.id.footerGuideline,
                    R.id.leftGuideline,
                    R.id.rightGuideline,
                    R.id.powerBottomLine,
                    R.id.temperatureTitleBottomLine,
                    R.id.temperatureValueBottomLine,
                    R.id.power,
                    R.id.temperatureTitle,
                    R.id.humidityTitle,
                    R.id.temperatureValue,
                    R.id.temperatureUnit,
                    R.id.humidityValue,
                    R.id.humidityUnit,
                    R.id.footer_icon,
                    R.id.controlButton,
                    R.id.more,
                    R.id.preparationState,
                    R.id.stateContainer,
                    R.id.name,
                )
            }

            else -> null
        }
    }

    /**
     * A DeviceInfo that is not an AccessoryInfo throws ClassCastException here. Null still reaches
     * super.onBind but skips bindAccessory.
     */
    override fun onBind(data: DeviceInfo?) {
        val accessoryInfo = data as AccessoryInfo?

        super.onBind(accessoryInfo)

        accessoryInfo?.let(::bindAccessory)
    }

    fun setPowerElevation(isEnabled: Boolean) {
        powerIcon.elevation = if (isEnabled) 4f.dp else 0f
    }

    fun bindAccessory(data: AccessoryInfo) {
        // Missing attributes or a null flag count as AC disabled.
        val isACEnabled = (data.getAttributes<BeepAttrs>())?.isACEnabled ?: false

        (cardView.findViewById<View>(R.id.preparationState) as? FrameLayout)?.run {
            if (!isACEnabled) {
                this@BeepViewHolder.applyStatus(OnlineStatus.ONLINE)
                setPowerElevation(false)
            } else if (isACEnabled && isVisible) {
                this@BeepViewHolder.applyStatus(data.onlineStatus)
                setPowerElevation(data.onlineStatus == OnlineStatus.ONLINE)
            }
            isVisible = !isACEnabled
        }

        val dashboardInfo = data.getLatestDashboardInfo<NDBeepDashboardInfo>()
        val beepInfo = dashboardInfo?.info
        // With no dashboard info, both readings show "--" and the battery is cleared. The button
        // is disabled and the power icon selected, which is the same look as a device that is off.
        if (beepInfo == null) {
            temperatureText.text = "--"
            humidityText.text = "--"
            cardView.leftBatteryPower = null

            controlButton.isEnabled = false
            powerIcon.isSelected = true
        } else {
            // Maps raw battery 20..100 onto 0..100 with (raw - 20) / 0.8, rounded half up through
            // BigDecimal. For example, "60" gives 40 / 0.8 = 50.0, so 50, and "21" gives 1.25, so
            // 1. Text that will not parse is read as 0. A null battery clears the indicator.
            val calculatedBattery = beepInfo.battery?.let {
                val power = it.parseIntOr(0) - 20
                val adjustment = power / 0.8

                return@let adjustment.toString().toBigDecimal().setScale(0, RoundingMode.HALF_UP).toInt()
            }
            cardView.leftBatteryPower = calculatedBattery
            /* 20	0%
            21	1%
            100	100% */

            if (data.onlineStatus == OnlineStatus.ONLINE) {
                // The card state changes only while the device is ONLINE, and Setting needs both
                // isSetting true and AC enabled. Otherwise the state set by the base binding
                // stays.
                if (beepInfo.isSetting == true && isACEnabled) {
                    cardView.currentState = DeviceCardView.State.Setting
                } else {
                    cardView.currentState = DeviceCardView.State.Normal
                }
            }

            // Both readings are formatted to one decimal place.
            temperatureText.text = formatDecimal(beepInfo.temperature, 1)
            humidityText.text = formatDecimal(beepInfo.humidity, 1)

            // A device that is not ONLINE always shows as off, whatever operationStatus reports. A
            // selected power icon marks the off state.
            val isOn = if (data.onlineStatus == OnlineStatus.ONLINE) {
                beepInfo.operationStatus == NDBeepControls.OperationStatus.ON
            } else {
                false
            }

            controlButton.isEnabled = isOn
            powerIcon.isSelected = !isOn
        }
    }

    /**
     * A refresh rebinds only the accessory views and does not call super.onBind.
     */
    override fun refreshDashboardInfo(data: DeviceInfo) {
        bindAccessory(data as AccessoryInfo)
    }
}
