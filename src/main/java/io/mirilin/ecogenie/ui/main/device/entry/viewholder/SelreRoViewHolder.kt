/*
 * Draws a charger accessory card from the latest NDEVChargerDashboardInfo held by AccessoryInfo.
 * It shows the battery level with a percent or kWh unit, an operation-mode label, a battery icon
 * or animation, the control button's enabled state and the card state. Binding runs the base
 * onBind, whose updateOnlineStatus call is overridden here to also redraw the battery image. It
 * then runs refreshDashboardInfo, which redraws the image once more at its end. Base change
 * payloads reach the same two methods, so each redraws its views in full from the data it is
 * given.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import numberformat.toDisplayString
import app.ui.common.setAnimatedImageResource
import app.ui.common.stopAnimation
import io.mirilin.ecogenie.architecture.extension.toDoubleOrNull
import io.mirilin.ecogenie.architecture.extension.toFloatOrNull
import io.mirilin.ecogenie.architecture.extension.toIntOrNull
import io.mirilin.ecogenie.architecture.ui.button.RoundButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.selrero.NDEVChargerDashboardInfo

class SelreRoViewHolder(view: DeviceCardView) : DeviceViewHolder<AccessoryInfo>(view) {
    /**
     * Views are looked up once when the holder is built. Assigning these platform results to
     * non-null types makes construction throw if an id is missing from the card layout.
     */
    val batteryImage: ImageView = view.findViewById(R.id.batteryImage)
    val batteryLevelText: TextView = view.findViewById(R.id.batteryLevelText)
    val batteryLevelUnit: TextView = view.findViewById(R.id.batteryLevelUnit)
    val modeText: TextView = view.findViewById(R.id.mode)
    val controlButton: RoundButton = view.findViewById(R.id.controlButton)

    override fun onBind(data: AccessoryInfo?) {
        super.onBind(data)
        // The holder itself receives control button clicks, set plainly rather than through the
        // debounced helper the base uses for the card.
        controlButton.setOnClickListener(this)

        if (data != null) {
            refreshDashboardInfo(data)
        }
    }

    override fun updateOnlineStatus(data: AccessoryInfo) {
        super.updateOnlineStatus(data)
        updateBatteryImage(data)
    }

    @SuppressLint("SetTextI18n")
    override fun refreshDashboardInfo(data: AccessoryInfo) {
        val info = data.getLatestDashboardInfo<NDEVChargerDashboardInfo>()?.info
        // Without dashboard info every value shows a placeholder, -1 picks the no-data icon and
        // the button is disabled. The card state is not changed, and the method returns before
        // updateBatteryImage.
        if (info == null) {
            setBatteryIcon(batteryImage, -1)
            batteryLevelText.text = "--"
            batteryLevelUnit.text = ""
            modeText.text = "--"
            controlButton.isEnabled = false
            return
        }

        // Only an online device moves the card to Setting or Normal, with a null isSetting
        // counting as Normal. Offline devices keep their current card state and get a disabled
        // button.
        if (data.onlineStatus == NDDevice.OnlineStatus.ONLINE) {
            if (info.isSetting == true) {
                cardView.currentState = DeviceCardView.State.Setting
            } else {
                cardView.currentState = DeviceCardView.State.Normal
            }
            controlButton.isEnabled = true
        } else {
            controlButton.isEnabled = false
        }

        // Percent wins over kWh. When both are null, the text shows "--" and the unit is cleared.
        if (info.vehicleStoredElectricityPercent != null) {
            batteryLevelUnit.text = "%"
            batteryLevelText.text = info.vehicleStoredElectricityPercent?.toFloatOrNull().toDisplayString(round = 0, maxAvailable = 100.0)
        } else if (info.vehicleStoredElectricity != null) {
            batteryLevelUnit.text = "kWh"
            // The trailing lambda divides the stored value by 1000, so a raw 12345 becomes 12.345
            // before formatting.
            batteryLevelText.text = info.vehicleStoredElectricity?.toDoubleOrNull()
                .toDisplayString(round = 1, maxAvailable = 999_999.9) { it.toDouble() / 1000.0f }
        } else {
            batteryLevelText.text = "--"
            batteryLevelUnit.text = ""
        }

        val mode = info.operationMode
        modeText.text = if (mode != null) {
            val resources = modeText.context.resources
            // The label is looked up by resource name at runtime, built from the mode's mode
            // property. getIdentifier returns 0 when no string has that name, which shows "--", so
            // a new mode needs a matching string resource.
            val modeId =
                resources.getIdentifier(
                    "ev_charger_operation_mode_" + mode.mode,
                    "string",
                    modeText.context.packageName
                )
            if (modeId != 0) modeText.context.getString(modeId) else "--"
        } else {
            "--"
        }

        updateBatteryImage(data)
    }

    fun updateBatteryImage(data: AccessoryInfo) {
        // An offline device gets the static no-data icon, with any running animation stopped
        // first.
        if (data.onlineStatus != NDDevice.OnlineStatus.ONLINE) {
            batteryImage.stopAnimation()
            setBatteryIcon(batteryImage, -1)
            return
        }

        val info = data.getLatestDashboardInfo<NDEVChargerDashboardInfo>()?.info
        // With no info the image is left as it was. When this is called from refreshDashboardInfo,
        // the no-data icon has already been set.
        info ?: return

        val vehicleStoredElectricityPercent = info.vehicleStoredElectricityPercent?.toIntOrNull()
        // A percent that parses to an int wins over the operation mode: the animation is stopped
        // and a static icon is chosen, e.g. 35 picks ic_selrero_21_40. A percent that fails to
        // parse falls through to the mode.
        if (vehicleStoredElectricityPercent != null) {
            batteryImage.stopAnimation()
            setBatteryIcon(batteryImage, vehicleStoredElectricityPercent)
            return
        }

        // A missing mode counts as OTHER. Like every mode other than charging or discharging, it
        // shows the 81 to 100 icon.
        val operationMode = info.operationMode ?: NDEVChargerControls.OperationMode.OTHER

        // Check online status
        if (data.onlineStatus == NDDevice.OnlineStatus.ONLINE) {
            when (operationMode) {
                NDEVChargerControls.OperationMode.CHARGING -> {
                    batteryImage.setAnimatedImageResource(R.drawable.anim_selrero_charging)
                }

                NDEVChargerControls.OperationMode.DISCHARGING -> {
                    batteryImage.setAnimatedImageResource(R.drawable.anim_selrero_discharging)
                }

                else -> {
                    setBatteryIcon(batteryImage, 100)
                }
            }
        }
    }

    fun setBatteryIcon(view: ImageView, percent: Int) {
        // Buckets are inclusive, with 0 alone and then steps of twenty, so 20 picks
        // ic_selrero_1_20 and 21 picks ic_selrero_21_40. Negatives and values above 100, such as
        // the -1 used for missing data, pick ic_selrero_no_data.
        val id = when {
            percent == 0 -> R.drawable.ic_selrero_0
            percent in 1..20 -> R.drawable.ic_selrero_1_20
            percent in 21..40 -> R.drawable.ic_selrero_21_40
            percent in 41..60 -> R.drawable.ic_selrero_41_60
            percent in 61..80 -> R.drawable.ic_selrero_61_80
            percent in 81..100 -> R.drawable.ic_selrero_81_100
            else -> R.drawable.ic_selrero_no_data
        }

        view.setImageResource(id)
    }

    override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? {
        // Both lists hold the same ids and differ only in where more sits: before stateContainer
        // for Setting, last for Connecting, Offline and Error. Every other state gets null.
        return when (state) {
            DeviceCardView.State.Setting -> listOf(
                R.id.headerGuideline,
                R.id.leftGuideline,
                R.id.rightGuideline,
                R.id.footerGuideline,
                R.id.batteryImageBottomLine,
                R.id.modeBottomLine,
                R.id.batteryLevelBottomLine,
                R.id.unitBottomLine,
                R.id.batteryImage,
                R.id.batteryLevelText,
                R.id.batteryLevelUnit,
                R.id.mode,
                R.id.controlButton,
                R.id.more,
                R.id.stateContainer,
                R.id.name,
            )

            DeviceCardView.State.Connecting,
            DeviceCardView.State.Offline,
            DeviceCardView.State.Error,
            -> listOf(
                R.id.headerGuideline,
                R.id.leftGuideline,
                R.id.rightGuideline,
                R.id.footerGuideline,
                R.id.batteryImageBottomLine,
                R.id.modeBottomLine,
                R.id.batteryLevelBottomLine,
                R.id.unitBottomLine,
                R.id.batteryImage,
                R.id.batteryLevelText,
                R.id.batteryLevelUnit,
                R.id.mode,
                R.id.controlButton,
                R.id.stateContainer,
                R.id.name,
                R.id.more,
            )

            else -> null
        }
    }
}
