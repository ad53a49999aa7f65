/*
 * Shows one battery accessory on a device card: its charge level, battery icon, working status and
 * operation mode, plus a control button. onBind and the DeviceInfo override of
 * refreshDashboardInfo both cast the data to AccessoryInfo and pass it to the AccessoryInfo
 * overload, which reads the latest NDStgBatteryDashboardInfo. That overload fills the text views,
 * sets the card state and button, and then calls updateBatteryIcon. updateOnlineStatus redraws
 * only the icon, so a change in connection alone does not touch the text views.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible

import app.ui.common.setAnimatedImageResource
import app.ui.common.stopAnimation

import device.battery.BatteryModeResolver
import device.battery.ModeResolver

import numberformat.toDisplayString

import io.mirilin.ecogenie.architecture.extension.parseFloatOr
import io.mirilin.ecogenie.architecture.extension.toDoubleOrNull
import io.mirilin.ecogenie.architecture.extension.toIntOrNull
import io.mirilin.ecogenie.architecture.ui.button.RoundButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.storage.db.data.DeviceInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.battery.NDStgBatteryDashboardInfo

import java.util.NoSuchElementException

class BatteryViewHolder(view: DeviceCardView) : DeviceViewHolder<DeviceInfo>(view) {

    /**
     * The child views are looked up once, when the holder is built from its card, and are reused
     * on every bind.
     */
    val batteryImageView = view.findViewById<ImageView>(R.id.batteryImage)
    val batteryLevelText = view.findViewById<AppCompatTextView>(R.id.batteryLevelText)
    val batteryLevelUnit = view.findViewById<TextView>(R.id.batteryLevelUnit)
    val operationStatusText = view.findViewById<TextView>(R.id.operationStatus)
    val operationModeText = view.findViewById<TextView>(R.id.operationMode)
    val controlButton = view.findViewById<RoundButton>(R.id.controlButton)
    /**
     * This is declared var, so another resolver can be assigned. The one in use turns the raw
     * operationMode string into a label resource.
     */
    var operationModeResolver: ModeResolver = BatteryModeResolver()

    /**
     * Error, Offline and Connecting return the same view ids as Setting, only in a different
     * order. Any other state returns null.
     */
    override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? {
        return when (state) {
            DeviceCardView.State.Error, DeviceCardView.State.Offline,
            DeviceCardView.State.Connecting -> listOf(
                R.id.headerGuideline, R.id.leftGuideline,
                R.id.rightGuideline, R.id.footerGuideline,
                R.id.batteryImageBottomLine, R.id.statusBottomLine,
                R.id.batteryLevelBottomLine, R.id.unitBottomLine,
                R.id.batteryImage, R.id.batteryLevelText,
                R.id.batteryLevelUnit, R.id.operationStatus,
                R.id.operationMode, R.id.controlButton,
                R.id.stateContainer,
                R.id.name, R.id.more
            )

            DeviceCardView.State.Setting -> listOf(
                R.id.headerGuideline, R.id.leftGuideline,
                R.id.rightGuideline, R.id.footerGuideline,
                R.id.batteryImageBottomLine, R.id.statusBottomLine,
                R.id.batteryLevelBottomLine, R.id.unitBottomLine,
                R.id.batteryImage, R.id.batteryLevelText,
                R.id.batteryLevelUnit, R.id.operationStatus,
                R.id.operationMode, R.id.controlButton,
                R.id.more, R.id.stateContainer, R.id.name
            )

            else -> null
        }
    }

    override fun onBind(data: DeviceInfo?) {
        // A nullable cast lets null through, but any DeviceInfo that is not an AccessoryInfo
        // throws ClassCastException. With null, super.onBind still runs and the click listener is
        // still set, but no dashboard fields are written.
        val dataObject = data as AccessoryInfo?
        super.onBind(dataObject)
        // The holder itself handles clicks on the control button.
        controlButton.setOnClickListener(this)

        if (dataObject != null) {
            refreshDashboardInfo(dataObject)
        }
    }

    override fun updateOnlineStatus(data: DeviceInfo) {
        // This cast is not nullable, so the call needs an AccessoryInfo.
        val accessory = data as AccessoryInfo
        super.updateOnlineStatus(accessory)
        updateBatteryIcon(accessory)
    }

    /**
     * An icon that shows the level has priority; animations are used only when the percentage is
     * missing. If the device is online but has no dashboard info yet, the method returns early and
     * leaves the icon as it is.
     */
    fun updateBatteryIcon(data: AccessoryInfo) {
        when (data.onlineStatus) {
            NDDevice.OnlineStatus.ONLINE -> {
                val dashboardInfo =
                    data.getLatestDashboardInfo<NDStgBatteryDashboardInfo>() ?: return
                val info = dashboardInfo.info ?: return

                val storedStr = info.storedElectricityPercent
                // Only the percentage field sets the icon level; kWh and Ah values never do. A
                // percentage that does not convert to an Int falls to the status animations below.
                val storedFloat = if (storedStr != null) storedStr.toIntOrNull() else null

                if (storedFloat != null) {
                    //電量有資料
                    batteryImageView.stopAnimation()
                    // stopAnimation is called before the static level drawable is set.
                    setBatteryIcon(batteryImageView, storedFloat)
                } else {
                    //電量沒有資料
                    val workingStatus = info.workingOperationStatus
                        ?: NDStgBatteryControls.WorkingOperationStatus.OTHER
                    if (data.onlineStatus == NDDevice.OnlineStatus.ONLINE) {
                        when (workingStatus) {
                            NDStgBatteryControls.WorkingOperationStatus.CHARGING,
                            NDStgBatteryControls.WorkingOperationStatus.RAPID_CHARGING,
                            NDStgBatteryControls.WorkingOperationStatus.AUTO -> {
                                // Charging, rapid charging and auto all share the charging
                                // animation.
                                batteryImageView.setAnimatedImageResource(R.drawable.anim_battery_charging)
                            }

                            NDStgBatteryControls.WorkingOperationStatus.DISCHARGING -> {
                                batteryImageView.setAnimatedImageResource(R.drawable.anim_battery_discharging)
                            }

                            else -> {
                                // Passing -1 selects the no-data icon in setBatteryIcon.
                                setBatteryIcon(batteryImageView, -1)
                            }
                        }
                    }
                }
            }

            else -> {
                // When the device is not online, any animation is stopped and the icon is set to
                // no-data, whatever dashboard data is cached.
                batteryImageView.stopAnimation()
                setBatteryIcon(batteryImageView, -1)
            }
        }
    }

    /**
     * The given textView supplies only the Context. The icon and the text are always applied to
     * operationStatusText.
     */
    fun updateStatusView(
        textView: TextView,
        status: NDStgBatteryControls.WorkingOperationStatus?
    ) {
        if (status != null) {
            val tempContext = textView.context
            val iconResId = when (status) {
                NDStgBatteryControls.WorkingOperationStatus.CHARGING -> R.drawable.ic_battery_status_charging
                NDStgBatteryControls.WorkingOperationStatus.RAPID_CHARGING -> R.drawable.ic_battery_status_rapid_charging
                NDStgBatteryControls.WorkingOperationStatus.DISCHARGING -> R.drawable.ic_battery_status_discharging
                NDStgBatteryControls.WorkingOperationStatus.STANDBY -> R.drawable.ic_battery_status_standby
                NDStgBatteryControls.WorkingOperationStatus.AUTO -> R.drawable.ic_battery_status_auto
                else -> R.drawable.ic_battery_status_others
            }

            val drawable = AppCompatResources.getDrawable(tempContext, iconResId)
            operationStatusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)

            // The string is found at runtime by its name. For example, a status whose status field
            // is x looks up the resource stg_battery_working_status_x.
            val resourceName = "stg_battery_working_status_${status.status}"
            val resId = tempContext.resources.getIdentifier(
                resourceName,
                "string",
                tempContext.packageName
            )

            // getIdentifier returns 0 when no resource has that name, so an unknown status code
            // falls back to the string resource stg_battery_working_status_64.
            val stringResId = if (resId != 0) {
                resId
            } else {
                R.string.stg_battery_working_status_64
            }

            operationStatusText.setText(stringResId)
        } else {
            operationStatusText.text = "--"
            operationStatusText.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * With no dashboard info, every field shows a placeholder and the button is disabled, but the
     * card state is left unchanged.
     */
    fun refreshDashboardInfo(data: AccessoryInfo) {
        val dashboardInfo = data.getLatestDashboardInfo<NDStgBatteryDashboardInfo>()
        val info = dashboardInfo?.info

        if (info == null) {

            batteryLevelText.setText("--")
            batteryLevelUnit.setText("")
            batteryLevelUnit.isVisible = false
            setBatteryIcon(batteryImageView, -1)
            updateStatusView(operationStatusText, null)
            operationModeText.setText("--")
            controlButton.isEnabled = false
        } else {
            when (data.onlineStatus) {
                NDDevice.OnlineStatus.ONLINE -> {
                    // A null result from isSetting() counts as not setting, so the card shows as
                    // Normal.
                    if (info.isSetting() == true) {
                        cardView.currentState = DeviceCardView.State.Setting
                    } else {
                        cardView.currentState = DeviceCardView.State.Normal
                    }
                    controlButton.isEnabled = true
                }

                else -> {
                    // When offline, only the button changes here; the card state is not set.
                    controlButton.isEnabled = false
                }
            }
            // The level uses the first field that is present: percent, then kWh, then Ah. If none
            // is present, the level text and unit keep whatever they showed before.
            if (info.storedElectricityPercent != null) {
                batteryLevelUnit.isVisible = true
                batteryLevelUnit.setText("%")
                // parseFloatOr followed by toInt cuts off the decimals, so "87.6" is shown as 87.
                batteryLevelText.setText(
                    info.storedElectricityPercent?.parseFloatOr(0.0f)?.toInt()
                        ?.toDisplayString(round = 0, maxAvailable = 100.0)
                )
            } else if (info.storedElectricity != null) {
                batteryLevelUnit.isVisible = true
                batteryLevelUnit.setText("kWh")
                // The lambda divides the raw value by 1000 before formatting to one decimal; for
                // example, 12500 is shown as 12.5 kWh.
                batteryLevelText.setText(
                    info.storedElectricity!!.toDoubleOrNull()
                        .toDisplayString(round = 1, maxAvailable = 999999.9) { it.toDouble() / 1000.0f }
                )
            } else if (info.storedElectricityAmpereHour != null) {
                batteryLevelUnit.isVisible = true
                batteryLevelUnit.setText("Ah")
                // The Ah value is shown unscaled, rounded to one decimal.
                batteryLevelText.setText(info.storedElectricityAmpereHour!!.toDoubleOrNull()
                    .toDisplayString(round = 1, maxAvailable = 3276.6))
            }
            updateStatusView(
                operationStatusText,
                info.workingOperationStatus
            )
            try {
                // A missing mode is passed to the resolver as an empty string.
                val mode = info.operationMode ?: ""
                operationModeText.setText(operationModeResolver.resolve(mode).labelResId)
            } catch (e: NoSuchElementException) {
                e.printStackTrace()
                operationModeText.setText("--")
            }
            // This runs last, so the icon is drawn from the same dashboard info as the text above.
            updateBatteryIcon(data)
        }
    }

    override fun refreshDashboardInfo(data: DeviceInfo) {
        // The cast throws if the data is not an AccessoryInfo.
        refreshDashboardInfo(data as AccessoryInfo)
    }

    /**
     * The icon is chosen by 20-point range, and 0 has an icon of its own. For example, 55 maps to
     * the 41–60 icon. Any negative value or any value above 100, such as -1, gives the no-data
     * icon.
     */
    fun setBatteryIcon(imageView: ImageView, chargeValue: Int) {
        val resourceId = when (chargeValue) {
            0 -> R.drawable.ic_stgbattery_0
            in 1..20 -> R.drawable.ic_stgbattery_1_20
            in 21..40 -> R.drawable.ic_stgbattery_21_40
            in 41..60 -> R.drawable.ic_stgbattery_41_60
            in 61..80 -> R.drawable.ic_stgbattery_61_80
            in 81..100 -> R.drawable.ic_stgbattery_81_100
            else -> R.drawable.ic_stgbattery_no_data
        }
        imageView.setImageResource(resourceId)
    }
}
