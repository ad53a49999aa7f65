/*
 * Hosts the device-detail navigation graph. Before inflating the graph it registers
 * CustomFragmentNavigator, then picks the start destination from the device model, and for some
 * models from showRealTime. deviceUuid, hostUuid and model become the start destination's
 * arguments. The toolbar's up button walks back through CustomFragmentNavigator's class-level
 * fragment stack, or leaves to the parent activity once that stack holds one entry or none.
 */
package io.mirilin.ecogenie.ui.main.device.detail

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs

import devicedetail.args.DeviceDetailActivityArgs
import devicedetail.args.NDBaseActivity

import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel

import app.navigation2.CustomFragmentNavigator

internal class DeviceDetailActivity : NDBaseActivity() {

    private lateinit var navHostFragment: NavHostFragment
    private lateinit var navController: NavController
    private lateinit var navGraph: NavGraph

    private val args by navArgs<DeviceDetailActivityArgs>()

    override val layoutId: Int
        get() = R.layout.activity_device_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment with this id is not a NavHostFragment.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.deviceDetailNavHostFragment) as NavHostFragment
        navHostFragment.let {
            val customNavigator = CustomFragmentNavigator(
                context = this,
                fragmentManager = it.childFragmentManager,
                containerId = it.id
            )

            navController = navHostFragment.navController
            // Registered under the navigator's own name.
            navController.navigatorProvider.addNavigator(customNavigator)
            // Also in place of the host's own FragmentNavigator: only one navigator may watch this fragment manager.
            navController.navigatorProvider.addNavigator("fragment", customNavigator)
            // Inflated only after registration, so fragment destinations resolve to the custom
            // navigator.
            navGraph = navController.navInflater.inflate(R.navigation.nav_device_detail)
            // These keys are the argument names the destination fragments read.
            val data: Bundle =
                bundleOf("deviceUuid" to args.deviceUuid, "hostUuid" to args.hostUuid, "model" to args.model)
            // For example, SMART_METER with showRealTime true starts at realTimeFragment, and with
            // false at powerConsumptionFragment.
            when (args.model) {
                NDDeviceModel.SMART_METER -> {
                    if (args.showRealTime) {
                        navGraph.setStartDestination(R.id.realTimeFragment)
                    } else {
                        navGraph.setStartDestination(R.id.powerConsumptionFragment)
                    }
                }
                NDDeviceModel.THERMO -> {
                    navGraph.setStartDestination(R.id.thermoDetailFragment)
                    // temperatureScale is added only for the thermostat start destination.
                    data.putSerializable("temperatureScale", args.temperatureScale)
                }
                NDDeviceModel.MOTION -> navGraph.setStartDestination(R.id.lordeRioFragment)
                NDDeviceModel.STG_BATTERY ->
                    navGraph.setStartDestination(R.id.renbeNoFragment)
                NDDeviceModel.SOLAR_PW -> navGraph.setStartDestination(R.id.solarPowerFragment)
                NDDeviceModel.EV_CHARGER, NDDeviceModel.EV_MONO_CHARGER -> navGraph.setStartDestination(R.id.selreroDetailFragment)
                // Many meter and power-board models share one detail screen.
                NDDeviceModel.PWD_BOARD, NDDeviceModel.OMRON_KM_N1_FLK, NDDeviceModel.MITSUBISHI_EMU4_EcoMonitorLight, NDDeviceModel.MSYSTEM_M5XWT, NDDeviceModel.TAIPOWER_METER, NDDeviceModel.T2MS_SmaMe_Type_SM, NDDeviceModel.MITSUBISHI_ME_SERIES, NDDeviceModel.MITSUBISHI_M8FM_SERIES,
                NDDeviceModel.YOKOGAWA_UPM, NDDeviceModel.PWD_BOARD_VBPW_277, NDDeviceModel.PWD_BOARD_MKN_73318, NDDeviceModel.HUAWEI_SMARTLOGGER_POWERMETER -> {
                    navGraph.setStartDestination(R.id.pwdboardDetailFragment)
                }
                NDDeviceModel.FUEL_CELL -> if (args.showRealTime) {
                    navGraph.setStartDestination(R.id.fuelCellNowDetailFragment)
                } else {
                    navGraph.setStartDestination(R.id.fuelCellTodayDetailFragment)
                }
                NDDeviceModel.CAM -> navGraph.setStartDestination(R.id.camDetailFragment)
                NDDeviceModel.T2MS_M, NDDeviceModel.OSAKI_EM -> navGraph.setStartDestination(R.id.t2msMDetailFragment)
                NDDeviceModel.HVSM -> if (args.showRealTime) {
                    navGraph.setStartDestination(R.id.HVSMDemandDetailFragment)
                } else {
                    navGraph.setStartDestination(R.id.HVSMTodayDetailFragment)
                }
                else -> {
                    // Any model not listed above falls back to the placeholder screen.
                    navGraph.setStartDestination(R.id.emptyDetailFragment)
                    // Replaces the "model" entry put by bundleOf; EmptyDetailFragment shows this
                    // value in its message.
                    data.putSerializable("model", args.model)
                }
            }
            // Setting the graph with this bundle opens the chosen start destination with these
            // arguments.
            navController.setGraph(navGraph, data)
            setupToolbar()
        }
    }

    private fun setupToolbar() {
        // With no toolbar view in the layout, the action bar and up handling are left unset.
        val toolbar: Toolbar = findViewById(R.id.toolbar) ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }

        // Handle the toolbar's navigation (up) button
        toolbar.setNavigationOnClickListener {
            val baseFragmentStack = CustomFragmentNavigator.baseFragmentStack
            // With stack [A, B, C], C is popped and B is peeked, then B and everything above it
            // leave the back stack, because inclusive is true.
            if (baseFragmentStack.count() > 1) {
                baseFragmentStack.pop()
                val popUpFragId = baseFragmentStack.peek()
                navController.popBackStack(popUpFragId, true)
            } else {
                // With one entry or none left, this navigates to the parent activity declared for
                // this activity.
                NavUtils.navigateUpFromSameTask(this)
            }
        }
    }

    companion object {
        const val NO_FLAGS: Int = 0
    }
}
