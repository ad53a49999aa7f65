/*
 * Shows an air conditioner accessory's latest dashboard data on a device card: the mode text and
 * icon, the target temperature on a ring, the eco label, and whether the controls can be used.
 * onBind sets the ring's callbacks first, then calls refreshDashboardInfo. That method reads the
 * latest NDAirConDashboardInfo, may switch the card to the Setting or Normal state, and ends by
 * calling setControlsEnabled to recolor the views. getViewIdsForState returns the view IDs for the
 * non-Normal card states and also sets the power button's elevation. The temperature text is only
 * ever written inside the ring's onValueChanged callback.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.content.Context
import android.graphics.PorterDuff
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.common.setDebouncedClickListener
import extensions.dp
import app.ui.model.toDisplayName
import app.ui.model.toIconRes
import numberformat.toDisplayString
import io.mirilin.ecogenie.architecture.extension.parseFloatOr
import io.mirilin.ecogenie.architecture.ui.button.RoundButton
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.AirConRing
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.services.device.model.v1.NDDevice
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDECNDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConDashboardInfo

class AirConViewHolder(view: DeviceCardView) : DeviceViewHolder<AccessoryInfo>(view) {

    /**
     * The context is read from the card view the first time it is used, not when the holder is
     * built.
     */
    val contextLazy: Lazy<Context> = lazy { view.context }
    val context: Context get() = contextLazy.value

    val controlButton: RoundButton = view.findViewById(R.id.controlButton)
    val ring: AirConRing = view.findViewById(R.id.acPanel)
    val powerButton: ImageView = view.findViewById(R.id.power)
    val temperatureText: TextView = view.findViewById(R.id.currTemperature)
    val temperatureUnitText: TextView = view.findViewById(R.id.temperatureUnit)
    val modeText: TextView = view.findViewById(R.id.currMode)
    val powerSavingText: TextView = view.findViewById(R.id.powerSavingState)
    val modeIcon: ImageView = view.findViewById(R.id.currModeIcon)

    init {
        // Clicks are debounced, then passed to onClick with the control button as the clicked
        // view.
        controlButton.setDebouncedClickListener { onClick(controlButton) }
        // The ring keeps a reference to the power ImageView.
        ring.powerBtn = powerButton
    }

    override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? {
        // This runs on every call, for every state: the button is raised 4dp only in Normal and is
        // flat in all other states.
        powerButton.elevation = if (state == DeviceCardView.State.Normal) 4f.dp else 0f
        // Connecting, Offline and Error share one list. Setting uses the same IDs but puts more
        // before stateContainer and name. Every other state returns null.
        return when (state) {
            DeviceCardView.State.Connecting, DeviceCardView.State.Offline, DeviceCardView.State.Error -> {
                listOf(
                    R.id.headerGuideline,
                    R.id.footerGuideline,
                    R.id.leftGuideline,
                    R.id.rightGuideline,
                    R.id.ringBottomLine,

                    R.id.powerSavingState,
                    R.id.currTemperature,
                    R.id.temperatureUnit,
                    R.id.currModeIcon,
                    R.id.currMode,
                    R.id.controlButton,
                    R.id.acPanel,
                    R.id.power,

                    R.id.stateContainer,
                    R.id.name, R.id.more
                )
            }

            DeviceCardView.State.Setting -> {
                listOf(
                    R.id.headerGuideline,
                    R.id.footerGuideline,
                    R.id.leftGuideline,
                    R.id.rightGuideline,
                    R.id.ringBottomLine,

                    R.id.powerSavingState,
                    R.id.currTemperature,
                    R.id.temperatureUnit,
                    R.id.currModeIcon,
                    R.id.currMode,
                    R.id.controlButton,
                    R.id.acPanel,
                    R.id.power,

                    R.id.more,
                    R.id.stateContainer,
                    R.id.name
                )
            }

            else -> null
        }
    }

    override fun onBind(info: AccessoryInfo?) {
        super.onBind(info)

        // Both callbacks are set again on each bind, so the ring always reports to this holder.
        ring.onPowerClick = { onClick(it) }
        ring.onValueChanged = { data ->
            temperatureText.text = when {
                // A negative value, including the -1f fallback used in refreshDashboardInfo, shows "--".
                // Values of 253 or more show "..." instead of a number.
                data < 0f -> "--"
                data >= 253.0 -> "..."
                else -> data.toDisplayString(round = 0, maxAvailable = 50.0)
            }
        }

        // With null info no dashboard field is touched, so the views keep what they showed before.
        info?.let { refreshDashboardInfo(it) }
    }

    override fun refreshDashboardInfo(data: AccessoryInfo) {
        val info = data.getLatestDashboardInfo<NDAirConDashboardInfo>()?.info

        // With no air conditioner dashboard info, every field shows a placeholder and the controls
        // are disabled, but the card state is left as it is.
        if (info == null) {
            modeText.text = "--"
            modeIcon.setImageDrawable(null)
            ring.currTemperature = -1f
            powerSavingText.text = ""
            setControlsEnabled(false)
        } else {
            // The card state only changes while the device is ONLINE. When it is offline, the
            // state set elsewhere stays.
            if (data.onlineStatus == NDDevice.OnlineStatus.ONLINE) {
                if (info.isSetting == true) {
                    cardView.currentState = DeviceCardView.State.Setting
                    // Returning early in Setting skips the mode, ring, eco and control updates, so
                    // those views keep their earlier values.
                    return
                } else {
                    cardView.currentState = DeviceCardView.State.Normal
                }
            }

            modeText.text = info.operationMode?.toDisplayName(context) ?: "--"
            ((info.operationMode ?: NDAirConControls.OperationMode.OTHER)).toIconRes()?.let {
                modeIcon.setImageResource(it)
            } ?: run {
                modeIcon.setImageDrawable(null)
            }

            // Heating uses the ring's own colors. Every other mode, including a missing one, uses
            // the fixed air conditioner stroke colors.
            if (info.operationMode == NDAirConControls.OperationMode.HEATING) {
                ring.applyRingColors()
            } else {
                ring.ring.setColors(
                    R.color.fixed_ac_outer_stroke,
                    R.color.fixed_ac_inner_stroke_dark,
                    R.color.fixed_ac_inner_stroke_light
                )
            }

            ring.currTemperature = info.temperatureSetting.parseFloatOr(-1f)


            // A missing power saving mode counts as Normal, so the eco label appears only for an
            // explicit Saving value.
            val pwsStatus =
                info.powerSavingOperation ?: NDAirConControls.PowerSavingMode.Normal
            val pwsStatusStr = if (pwsStatus == NDAirConControls.PowerSavingMode.Saving) {
                context.getString(R.string.device_aircon_status_eco)
            } else {
                ""
            }
            powerSavingText.text = pwsStatusStr

            // Controls are enabled only when the device is online and the operation status is ON.
            // A missing status counts as OFF, so an online device with no status is shown greyed
            // out.
            val operation =
                data.onlineStatus == NDDevice.OnlineStatus.ONLINE &&
                    (info.operationStatus ?: NDECNDeviceDashboardInfo.OperationStatus.OFF) ==
                    NDECNDeviceDashboardInfo.OperationStatus.ON
            setControlsEnabled(operation)
        }
    }

    /**
     * Turns the control button and the ring on or off together and recolors the mode icon and all
     * four texts. When enabled they use dark grey and the normal text color. When disabled they
     * use grey 300 for the icon and grey 500 for the text.
     */
    fun setControlsEnabled(enable: Boolean) {
        controlButton.isEnabled = enable
        ring.enable = enable
        if (enable) {
            // SRC_ATOP replaces the icon's colors but keeps its transparency.
            modeIcon.setColorFilter(
                ContextCompat.getColor(context, R.color.fixed_dark_grey),
                PorterDuff.Mode.SRC_ATOP
            )
            val textColor = ContextCompat.getColor(context, R.color.fixed_text)
            modeText.setTextColor(textColor)
            temperatureText.setTextColor(textColor)
            temperatureUnitText.setTextColor(textColor)
            powerSavingText.setTextColor(textColor)
        } else {
            modeIcon.setColorFilter(
                ContextCompat.getColor(context, R.color.fixed_grey_300),
                PorterDuff.Mode.SRC_ATOP
            )
            val textColor = ContextCompat.getColor(context, R.color.fixed_grey_500)
            modeText.setTextColor(textColor)
            temperatureText.setTextColor(textColor)
            temperatureUnitText.setTextColor(textColor)
            powerSavingText.setTextColor(textColor)
        }
    }
}
