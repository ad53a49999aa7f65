/*
 * Holds the air-conditioner control state shared with the menu view: the selected mode and fan
 * indices, the temperature, the eco flag, and the widgets it redraws. Dashboard info comes in
 * through onDashboardInfoChanged and overwrites this state. The index setters then redraw the
 * labels, the mode label at once and the fan label after a 200 ms post.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu.aircon

import android.app.Application
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import app.ui.model.toDisplayName
import app.ui.model.toIconRes
import io.mirilin.ecogenie.architecture.extension.parseIntOr
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.controlmenu.DeviceControlMenuViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.aircon.NDAirConControlConfig

class AirconControlMenuViewModel(application: Application) : DeviceControlMenuViewModel<NDAirConDashboardInfo, NDAirConControlConfig>(application) {
    override val controlIconRes: Int
        @DrawableRes get() = R.drawable.ic_aircon_control

    /**
     * Stays null until the view assigns it, and updateModeLabel skips drawing while it is null.
     */
    var modeState: TextView? = null
    var fanState: TextView? = null

    /**
     * The order of values() is the order that prev/next step through, and the indices below refer
     * to it.
     */
    val operationModes = NDAirConControls.OperationMode.values()
    val airFlowRates = NDAirConControls.AirFlowRate.values()

    var ecoModeSwitch: SwitchCompat? = null

    var modeIndex: Int = 0
        set(value) {
            field = value
            updateModeLabel()
        }

    var fanIndex: Int = 0
        set(value) {
            field = value
            // Nothing is posted while fanState is null.
            fanState?.let { fan -> fan.postDelayed({ updateFanLabel(fan) }, 200) }
        }
    var ecoModeEnabled: Boolean = true

    var onPowerSavingChanged: ((ecoModeEnabled: Boolean) -> Unit)? = null

    /**
     * Defaults to 26, the same value used when the dashboard temperature cannot be parsed.
     */
    var temperature: Int = 26

    override fun onDashboardInfoChanged(info: NDAirConDashboardInfo?) {
        // A null info or a null inner info leaves every field unchanged.
        info?.info?.let { info ->
            ecoModeEnabled = info.powerSavingOperation == NDAirConControls.PowerSavingMode.Saving
            ecoModeSwitch?.isChecked = ecoModeEnabled
            temperature = info.temperatureSetting.parseIntOr(26)
            // A null mode counts as AC; because the array holds every enum value, indexOf finds
            // any non-null mode, and the setter redraws the label.
            modeIndex = operationModes.indexOf(info.operationMode ?: NDAirConControls.OperationMode.AC)
            // A null air flow counts as Auto, and the fan label is redrawn 200 ms later.
            fanIndex = airFlowRates.indexOf(info.airFlow ?: NDAirConControls.AirFlowRate.Auto)
        }
    }

    fun updateFanLabel(fanText: TextView) {
        // fanIndex is read when this runs, so a delayed call shows the latest selection.
        val airFlowRate = airFlowRates[fanIndex]
        fanText.text = airFlowRate.toDisplayName(fanText.context)
        // A null icon resource passes null and clears the start drawable.
        fanText.setCompoundDrawablesRelativeWithIntrinsicBounds(airFlowRate.toIconRes()
                                                                    ?.let { ContextCompat.getDrawable(fanText.context, it) }
                                                                , null
                                                                , null
                                                                , null
                                                                )
    }

    /**
     * Besides redrawing, this is what drives the send button's enabled state through
     * onPowerSavingChanged.
     */
    fun updateModeLabel() {
        modeState?.let {
            val operationMode = operationModes[modeIndex]
            it.text = operationMode.toDisplayName(it.context)
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(operationMode.toIconRes()?.let { id -> ContextCompat.getDrawable(it.context, id) }
                                                               , null
                                                               , null
                                                               , null)
            // Sending is only possible for a known operation mode
            onPowerSavingChanged?.invoke(operationMode != NDAirConControls.OperationMode.OTHER)

        }
    }
}
