/*
 * Hosts the notification-setting navigation graph and chooses its first screen from the device
 * model in the launch arguments. onCreate inflates the graph, maps the model to a start
 * destination, and only then attaches the graph with the device uuid as the start arguments. An
 * unrecognised model logs an error and finishes the activity without attaching any graph. A
 * toolbar, if the layout has one, becomes the action bar, and its navigation button closes the
 * activity.
 */
package io.mirilin.ecogenie.ui.devicesettings.notification

import android.os.Bundle
import android.util.Log
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import io.mirilin.ecogenie.feneecohome.R
import io.mirilin.product.ecogenie.services.device.model.v1.enums.NDDeviceModel
import notification.NotificationSettingArgs
import ui.base.BaseActivity

class NotificationSettingActivity : BaseActivity() {
    private lateinit var navController: NavController
    private lateinit var navGraph: NavGraph
    override val layoutId: Int = R.layout.activity_notification_setting
    private val navArgs by navArgs<NotificationSettingArgs>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.notification_settings_nav_host_fragment) as NavHostFragment
        // The graph is inflated separately so its start destination can be changed before it is
        // handed to the controller.
        navGraph = navHostFragment.navController.navInflater.inflate(R.navigation.nav_notification_setting)
        navController = navHostFragment.navController

        // Passed as the start fragment's arguments, so whichever screen is chosen receives the
        // uuid.
        val bundle = bundleOf(
            "uuid" to navArgs.uuid
        )
        val startRoute = when (navArgs.model) {
            NDDeviceModel.MOTION -> R.id.motionNtSettingFragment
            NDDeviceModel.THERMO -> R.id.thermoNtSettingFragment
            NDDeviceModel.CAM -> R.id.camNtSettingFragment
            // These five appliance models share one error-notification screen.
            NDDeviceModel.AIR_CONDITIONER,
            NDDeviceModel.ECOCUTE,
            NDDeviceModel.EV_CHARGER,
            NDDeviceModel.STG_BATTERY,
            NDDeviceModel.FLOOR_HEATER,
            NDDeviceModel.EV_MONO_CHARGER -> R.id.ecnControlErrorSettingFragment
            NDDeviceModel.SMART_METER -> R.id.smeterRuleSettingFragment
            else -> {
                Log.e("NotificationSetting", "Illegal device type ${navArgs.model}")
                // finish() does not end onCreate; the null result makes the graph setup below be
                // skipped.
                finish()
                null
            }
        }
        if (startRoute != null) {
            // Must come before setGraph, which navigates straight to the graph's start
            // destination.
            navGraph.setStartDestination(startRoute)
            navController.setGraph(navGraph, bundle)
        }
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.apply {
                setDisplayShowHomeEnabled(true)
                setHomeButtonEnabled(true)
                setDisplayShowTitleEnabled(false)
            }
            // Closes the whole activity rather than popping fragments on the navigation back
            // stack.
            setNavigationOnClickListener {
                finish()
            }
        }
    }
}
