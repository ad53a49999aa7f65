/*
 * Shows a thermometer accessory's temperature, unit sign, humidity and battery level on a device
 * card. Both onBind and refreshDashboardInfo cast the info to AccessoryInfo and then call
 * updateThermo. updateThermo reads the temperature scale from the device attributes and the values
 * from the latest dashboard info. When there is no dashboard, every value shows dashes and the
 * battery level is cleared.
 */
package io.mirilin.ecogenie.ui.main.device.entry.viewholder

import android.widget.TextView
import io.mirilin.ecogenie.architecture.extension.parseIntOr
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.storage.db.data.AccessoryInfo
import io.mirilin.ecogenie.storage.db.data.DeviceInfo
import io.mirilin.ecogenie.ui.main.device.entry.component.DeviceCardView
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.attributes.ThermoAttrs
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.bledevice.thermo.NDThermoDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.enums.TemperatureScale
import numberformat.formatFloat
import numberformat.formatNumber
import numberformat.toFloatRounded

class ThermoViewHolder(view: DeviceCardView) : DeviceViewHolder<DeviceInfo>(view) {
    val temperatureValueView = view.findViewById<TextView>(R.id.temperatureValue)
    val temperatureUnitView = view.findViewById<TextView>(R.id.temperatureUnit)
    val humidityValueView = view.findViewById<TextView>(R.id.humidityValue)

    override fun onBind(info: DeviceInfo?) {
        // The nullable cast lets a null info through to super.onBind, but a non-null info that is
        // not an AccessoryInfo throws here.
        val device = info as AccessoryInfo?
        super.onBind(device)
        if (device != null) {
            updateThermo(device)
        }
    }

    override fun refreshDashboardInfo(info: DeviceInfo) {
        updateThermo(info as AccessoryInfo)
    }

    override fun getViewIdsForState(state: DeviceCardView.State): List<Int>? = null

    fun updateThermo(device: AccessoryInfo) {
        val thermoAttrs = device.getAttributes<ThermoAttrs>()
        // When there are no attributes or no scale is set, Celsius is assumed, which decides both
        // the unit sign and the formatting branch below.
        val scale = thermoAttrs?.temperatureScale ?: TemperatureScale.CELSIUS
        temperatureUnitView.text = scale.sign
        val thermoData = device.getLatestDashboardInfo<NDThermoDashboardInfo>()
        val dashboard = thermoData?.info
        if (dashboard == null) {
            temperatureValueView.text = "--"
            humidityValueView.text = "--"
            cardView.leftBatteryPower = null
        } else {
            temperatureValueView.text = when (scale) {
                TemperatureScale.FAHRENHEIT -> {
                    // In Fahrenheit the temperature text is parsed and rounded to one decimal, so
                    // "71.26" becomes 71.3. Text that does not parse becomes null, and that null
                    // is passed on to formatFloat.
                    val tempValue = dashboard.temperature?.toDoubleOrNull()
                    val rawFahrenheitTemp = if (dashboard.temperature != null && tempValue != null) {
                        tempValue.toFloatRounded(1)
                    } else null
                    rawFahrenheitTemp.formatFloat(1)
                }
                else -> dashboard.temperature.formatNumber(1)
            }
            humidityValueView.text = dashboard.humidity.formatNumber(1)
            // A null battery clears the level, and a battery string that is not an integer falls
            // back to 0 through parseIntOr.
            cardView.leftBatteryPower = dashboard.battery?.parseIntOr(0)
        }
    }
}
