/*
 * Holds the floor heater settings that FloorHeaterControlMenuView reads and edits.
 * onDashboardInfoChanged copies the dashboard values as Ints and chooses temperature mode when a
 * first setting is reported, and level mode otherwise. The view then writes picker and switch
 * changes back into these same fields before building the config to send.
 */
package io.mirilin.ecogenie.ui.main.device.controlmenu.floorheater

import android.app.Application
import androidx.annotation.DrawableRes
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.main.device.controlmenu.DeviceControlMenuViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.NDDeviceDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater.NDFloorHeaterDashboardInfo
import io.mirilin.product.ecogenie.services.device.model.v1.accessory.ecn.floorheater.NDFloorHeaterControlConfig

class FloorHeaterControlMenuViewModel(application: Application) : DeviceControlMenuViewModel<NDFloorHeaterDashboardInfo, NDFloorHeaterControlConfig>(application) {

    companion object {
        enum class TemperatureMode {
            TEMPERATURE,
            LEVEL
        }
    }

    /**
     * Written by the view from the auto switch and read when the config to send is built.
     */
    var autoMode = false

    var temperatureSetting1: Int? = null
    var temperatureSetting2: Int? = null
    var temperatureSetting2MaxLevel: Int? = null
    var temperatureMode = TemperatureMode.TEMPERATURE

    /**
     * A null info or null inner info leaves every field as it was. Otherwise all three settings
     * are replaced, so any value missing from the dashboard becomes null.
     */
    override fun onDashboardInfoChanged(info: NDFloorHeaterDashboardInfo?) {
        info?.info?.run {

            this@FloorHeaterControlMenuViewModel.temperatureSetting1 = this.temperatureSetting1?.toInt()
            this@FloorHeaterControlMenuViewModel.temperatureSetting2 = this.temperatureSetting2?.toInt()
            this@FloorHeaterControlMenuViewModel.temperatureSetting2MaxLevel = this.temperatureSetting2MaxLevel?.toInt()

            temperatureMode = if(this@FloorHeaterControlMenuViewModel.temperatureSetting1 != null) TemperatureMode.TEMPERATURE else TemperatureMode.LEVEL
        }
    }

    override val controlIconRes: Int
        get() = R.drawable.ic_floor_heater_control
}
