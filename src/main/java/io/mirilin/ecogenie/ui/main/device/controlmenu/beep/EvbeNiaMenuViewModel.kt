/*
 * Turns dashboard info for a beep device into LiveData that the control menu shows and edits.
 * onDashboardInfoChanged reads the device capability and rebuilds the supported mode list. It then
 * posts the operation mode, a clamped temperature setting, the air flow, the current mode's config
 * and formatted readings. Each value has a MutableLiveData that listeners write and a read-only
 * LiveData view that observers watch. Because values are posted rather than set, observers see
 * them only after the main thread handles the posts.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu.beep

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.mirilin.ecogenie.architecture.extension.parseIntOr
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.controlmenu.DeviceControlMenuViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.BeepAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.Capability
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepControls
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDBeepDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.beep.NDEvbeNiaConfig
import numberformat.formatValue

class EvbeNiaMenuViewModel(application: Application) : DeviceControlMenuViewModel<NDBeepDashboardInfo, NDEvbeNiaConfig>(application) {
    val operationModeState = MutableLiveData<NDBeepControls.OperationMode>()
    val operationMode: LiveData<NDBeepControls.OperationMode> = operationModeState

    val temperatureSettingState = MutableLiveData<Int>()
    val temperatureSetting: LiveData<Int> = temperatureSettingState

    val airFlowState = MutableLiveData<NDBeepControls.AirFlowRate>()
    val airFlow: LiveData<NDBeepControls.AirFlowRate> = airFlowState

    val temperatureState = MutableLiveData<String>()
    val temperature: LiveData<String> = temperatureState

    val humidityState = MutableLiveData<String>()
    val humidity: LiveData<String> = humidityState

    val configState = MutableLiveData<Capability.Config>()
    val config: LiveData<Capability.Config> = configState

    /**
     * Set only in onDashboardInfoChanged, so reading it before the first dashboard update throws
     * UninitializedPropertyAccessException.
     */
    lateinit var supportModeList: ArrayList<NDBeepControls.OperationMode>
    /**
     * Holds an empty Capability until the first dashboard update replaces it.
     */
    var capability: Capability = Capability()

    override val controlIconRes: Int
        get() = R.drawable.ic_beep_control

    override fun onDashboardInfoChanged(info: NDBeepDashboardInfo?) {
        val attrs = deviceData.getAttributes<BeepAttrs>()
        // Falls back to a default Capability when the device has no BeepAttrs or no aircon
        // capability.
        capability = attrs?.airconCapability ?: Capability()

        val allModes = NDBeepControls.OperationMode.values()
        val supportList = ArrayList<NDBeepControls.OperationMode>()

        // The loop keeps enum declaration order, so supportModeList[0] is the first supported mode
        // in that order.
        for (mode in allModes) {
            if (capability.modeCapability(mode).support) {
                supportList.add(mode)
            }
        }

        supportModeList = supportList

        // Throws IndexOutOfBoundsException when the capability supports no mode.
        var dashboardOperationMode = supportModeList[0]
        val ddValue = info?.info

        var newTemperature: String? = null
        var newHumidity: String? = null

        var newTemperatureSetting: String? = null
        var newAirFlow: NDBeepControls.AirFlowRate? = null

        // When info or its payload is null, the mode stays the first supported one and the other
        // values stay null, so the defaults below apply.
        if (info != null && ddValue != null) {
            dashboardOperationMode = ddValue.operationMode ?: supportModeList[0]
            newTemperatureSetting = ddValue.temperatureSetting
            newAirFlow = ddValue.airFlow

            newTemperature = ddValue.temperature
            newHumidity = ddValue.humidity
        }

        operationModeState.postValue(dashboardOperationMode)

        // Keep the setting within the temperature picker's 19..30 range
        var preTempSetting = newTemperatureSetting.parseIntOr(25)
        // For example, a setting of "17" becomes 19, "32" becomes 30 and "24" stays 24.
        if (preTempSetting < 19) {
            preTempSetting = 19
        } else if (preTempSetting > 30) {
            preTempSetting = 30
        }

        temperatureSettingState.postValue(preTempSetting)
        // Level2 is the same default BeepClickListener uses when it sends a config.
        airFlowState.postValue(newAirFlow ?: NDBeepControls.AirFlowRate.Level2)

        // The config is looked up for the mode posted above, so the options shown match the
        // dashboard's mode.
        val modeConfig = capability.modeCapability(dashboardOperationMode)
        configState.postValue(modeConfig)

        temperatureState.postValue(newTemperature.formatValue())
        humidityState.postValue(newHumidity.formatValue())
    }
}
