/*
 * Hosts the device settings navigation graph, choosing its start screen and passing the device ids
 * on to it. applyNavGraph uses a positive startDestination argument as it is. Otherwise it maps
 * the device model to a settings fragment. It then sets the graph with "uuid" and "hostUuid",
 * which BaseSettingsFragment reads in onCreate.
 */
package io.mirilin.ecogenie.ui.devicesettings.base

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.navigation.NavGraph
import androidx.navigation.navArgs
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import app.devicesettings2.DeviceSettingsActivityArgs
import app.hilt.linkdevice.HiltActivityBase

class DeviceSettingsActivity : HiltActivityBase() {

    override val layoutId: Int = R.layout.activity_device_settings

    override fun getNavGraphId(): Int {
        return R.navigation.nav_device_settings
    }

    override fun applyNavGraph(graph: NavGraph, savedInstanceState: Bundle?) {
        val startDest = when {
            // A startDestination of 0 or less counts as unset and falls through to the mapping by
            // model.
            navArgs.startDestination > 0 -> navArgs.startDestination
            // Without an explicit start destination the settings screen follows the device model
            else -> viewModel.run {
                when (navArgs.model) {
                    NDDeviceModel.CUBE, NDDeviceModel.ATTO -> {
                        R.id.norvoLiaFragment
                    }
                    NDDeviceModel.SMART_METER -> R.id.smartMeterSettingsFragment
                    NDDeviceModel.MOTION -> R.id.motionSettingsFragment
                    NDDeviceModel.THERMO -> R.id.thermoSettingsFragment
                    NDDeviceModel.CAM -> R.id.camSettingsFragment
                    NDDeviceModel.T2MS_M, NDDeviceModel.OSAKI_EM -> R.id.t2msMSettingsFragment
                    NDDeviceModel.TAIPOWER_METER -> R.id.tpMeterSettingsFragment
                    NDDeviceModel.OMRON_2JCIE_BL01 -> R.id.envBL01SettingFragment
                    NDDeviceModel.HVSM -> R.id.HVSMSettingsFragment
                    NDDeviceModel.BEEP -> R.id.beepSettingsFragment
                    else -> when {
                        navArgs.model.isModbusDevice -> R.id.modbusSettingsFragment
                        navArgs.model.isECNDevice -> R.id.generalEcnSettingsFragment
                        else -> R.id.norvoLiaFragment
                    }
                }
            }
        }
        graph.setStartDestination(startDest)
        // These bundle keys must match the argument names that BaseSettingsFragment.onCreate
        // reads, or the start fragment will see empty ids.
        navController.setGraph(
            graph,
            bundleOf(
                "uuid" to navArgs.uuid,
                "hostUuid" to navArgs.hostUuid
            )
        )
    }

    /**
     * Filled lazily from the activity's intent extras the first time applyNavGraph reads it.
     */
    private val navArgs: DeviceSettingsActivityArgs by navArgs()

    private val viewModel by viewModels<DeviceSettingsViewModel>()
}
