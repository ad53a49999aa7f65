/*
 * Hosts the device location screens in a navigation host and picks the first screen by whether
 * setup has finished. The graph is inflated and given its start destination before it is set on
 * the controller, together with arguments carrying the device uuid, so the first fragment receives
 * them. When the layout has a toolbar, it becomes the action bar with an up button and no title.
 */
package io.mirilin.ecogenie.ui.devicesettings.location.view

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import app.devicelocation.DeviceLocationActivityArgs
import app.devicelocation.InjectableActivity
import app.devicelocation.SetLocationFragmentArgs
import app.listeners.NavigateUpListener
import io.mirilin.ecogenie.feneecohome.R

class DeviceLocationActivity : InjectableActivity() {

  private lateinit var navController: NavController
  private lateinit var navGraph: NavGraph
  private val navArgs: DeviceLocationActivityArgs by navArgs()

  override val layoutId: Int
    get() = R.layout.activity_device_settings

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val navHostFragment = supportFragmentManager
        .findFragmentById(R.id.device_settings_nav_host_fragment) as NavHostFragment

    navGraph = navHostFragment.navController.navInflater
        .inflate(R.navigation.nav_device_location)
    navController = navHostFragment.navController

    // The start arguments hold the device uuid, an empty string and null, and the same bundle goes
    // to whichever fragment starts.
    val args = SetLocationFragmentArgs(navArgs.uuid, "", null)

    // A finished setup opens the current location, otherwise the location setup screen
    val startDest = if (navArgs.setupFinished) {
      R.id.deviceLocationFragment
    } else {
      R.id.setLocationFragment
    }
    // This must come before setGraph, because setting the graph navigates straight to its start
    // destination.
    navGraph.setStartDestination(startDest)
    navController.setGraph(navGraph, args.toBundle())

    val tb = findViewById<Toolbar>(R.id.toolbar)

    // A layout without a toolbar skips all action bar setup.
    if (tb != null) {
      setSupportActionBar(tb)

      supportActionBar?.setDisplayHomeAsUpEnabled(true)
      supportActionBar?.setDisplayShowHomeEnabled(true)
      supportActionBar?.setHomeButtonEnabled(true)
      supportActionBar?.setDisplayShowTitleEnabled(false)
      tb.setNavigationOnClickListener(NavigateUpListener(this, 8))
    }
  }
}
