/*
 * Hosts the network settings navigation graph for one device and picks the first screen from the
 * model and setup state in the activity's arguments. onCreate inflates a fresh graph, adds a uuid
 * default to the Wi-Fi list destination and sets the start destination. Only then does it install
 * the graph with the activity's arguments, because setGraph navigates to whatever start
 * destination the graph holds at that moment. If the layout has a toolbar, it becomes the action
 * bar with an up button.
 */
package io.mirilin.ecogenie.ui.devicesettings.network

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavArgument
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import app.devicesettings.HiltNetworkSettingActivity
import app.devicesettings.NetworkSettingActivityArgs
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.ecogenie.ui.devicesettings.network.viewmodel.NetworkSettingViewModel
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

class NetworkSettingActivity : HiltNetworkSettingActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val navArgs: NetworkSettingActivityArgs by navArgs()
    private lateinit var navController: NavController
    private lateinit var navGraph: NavGraph
    private val viewModel: NetworkSettingViewModel by viewModels()

    override val layoutId: Int
        get() = R.layout.activity_network_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the layout has no fragment with this id or if that fragment is not a
        // NavHostFragment.
        var navHostFragment =
            this.supportFragmentManager.findFragmentById(R.id.network_settings_nav_host_fragment) as NavHostFragment
        var navInflater = navHostFragment.navController.navInflater
        navGraph = navInflater.inflate(R.navigation.nav_network_setting)
        // The Wi-Fi list a network screen opens without arguments is this activity's gateway's.
        navGraph.findNode(R.id.networkSettingWiFiListFragment)?.addArgument("uuid", NavArgument.Builder().setDefaultValue(navArgs.uuid).build())
        navController = navHostFragment.navController

        // A cube opens its settings screen once setup is finished, and the BLE Wi-Fi setup flow
        // before that. Thermo, motion, beep and the Omron model share the pixi screen, and any
        // model not listed falls through to the ECN screen.
        when (navArgs.model) {
            NDDeviceModel.CUBE -> navGraph.setStartDestination(
                if (navArgs.setupFinished) {
                    R.id.cubeNetworkSettingFragment
                } else {
                    R.id.nav_wifi_setting_ble
                }
            )
            NDDeviceModel.THERMO -> navGraph.setStartDestination(R.id.pixiNetworkSettingFragment)
            NDDeviceModel.MOTION -> navGraph.setStartDestination(R.id.pixiNetworkSettingFragment)
            NDDeviceModel.ATTO -> navGraph.setStartDestination(R.id.attoNetworkSettingFragment)
            NDDeviceModel.SMART_METER -> navGraph.setStartDestination(R.id.smeterNetworkSettingFragment)
            NDDeviceModel.BEEP -> navGraph.setStartDestination(R.id.pixiNetworkSettingFragment)
            NDDeviceModel.OMRON_2JCIE_BL01 -> navGraph.setStartDestination(R.id.pixiNetworkSettingFragment)
            else -> {
                navGraph.setStartDestination(R.id.ecnNetworkSettingFragment)
            }
        }

        // The activity's arguments, such as uuid and model, become the start destination's
        // arguments.
        navController.setGraph(navGraph, navArgs.toBundle())
        val toolbar: Toolbar? = findViewById(R.id.toolbar)

        //Toolbar support
        toolbar?.let {
            setSupportActionBar(it)
            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setDisplayShowHomeEnabled(true)
                it.setHomeButtonEnabled(true)
                it.setDisplayShowTitleEnabled(false)

            }
            // Up closes the whole activity rather than going back within the graph, even from a
            // nested screen such as the Wi-Fi list.
            it.setNavigationOnClickListener {
                this.finish()
            }
        }
    }
}
