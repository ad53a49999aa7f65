/*
 * Hosts the link-device settings navigation graph and chooses its start screen from the device
 * model in the launch arguments. Only CAM maps to a screen, the camera link fragment. The device
 * uuid and hostUuid are then passed to that screen as graph arguments.
 */
package io.mirilin.ecogenie.ui.devicesettings.linkdevice

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavGraph
import androidx.navigation.navArgs
import app.devicesettings2.DeviceSettingsActivityArgs
import app.hilt.linkdevice.HiltActivityBase
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class LinkDeviceSettingActivity : HiltActivityBase() {

    override val layoutId: Int
        get() = R.layout.activity_link_device_setting

    override fun getNavGraphId(): Int {
        return R.navigation.nav_link_device_setting
    }

    val navArgs: DeviceSettingsActivityArgs by navArgs()

    override fun applyNavGraph(rootGraph: NavGraph, savedInstanceState: Bundle?) {
        // For any model other than CAM, key is null, so this method never calls setGraph.
        val key = when (navArgs.model) {
            NDDeviceModel.CAM -> R.id.camLinkDeviceSettingFragment
            else -> null
        }
        key?.let {
            rootGraph.setStartDestination(it)
            // The keys "uuid" and "hostUuid" become the start destination's arguments, so they
            // must match the argument names that destination declares.
            navController.setGraph(
                rootGraph,
                bundleOf(
                    "uuid" to navArgs.uuid,
                    "hostUuid" to navArgs.hostUuid,
                )
            )
        }
    }
}
