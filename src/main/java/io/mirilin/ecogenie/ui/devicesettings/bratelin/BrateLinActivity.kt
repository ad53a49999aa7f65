/*
 * Hosts the channel settings navigation graph for one device, passing the device uuid from its
 * activity arguments into that graph. In onCreate it first finds the nav controller, then wires
 * the toolbar to it when the layout has one, and only then sets the graph with a bundle holding
 * "uuid", so the start destination receives that id as its argument.
 */
package io.mirilin.ecogenie.ui.devicesettings.bratelin

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.navigation.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import io.mirilin.ecogenie.feneecohome.R
import devicedetail.args.NDBaseActivity
import navigation.args.BrateLinActivityArgs

class BrateLinActivity : NDBaseActivity() {
    val navGraphId = R.navigation.nav_pwd_channels
    val navArgs by navArgs<BrateLinActivityArgs>()

    override val layoutId: Int
        get() = R.layout.activity_pwd_channels

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navController =
            findNavController(R.id.pwd_channels_nav_host_fragment)
        // Setup the ActionBar with navController and AppBarConfiguration
        val appBarConfiguration = AppBarConfiguration.Builder(
            emptySet<Int>()
        ).setOpenableLayout(null).setFallbackOnNavigateUpListener(AppBarConfiguration.OnNavigateUpListener {
            false
        }).build()
        // If the layout has no toolbar view, all action bar setup is skipped.
        findViewById<Toolbar>(R.id.toolbar)?.also { toolbar ->
            setSupportActionBar(toolbar)
            setupActionBarWithNavController(
                navController, appBarConfiguration
            )
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(true)
            // Toolbar navigation clicks go through back handling rather than navigateUp, so at the
            // start destination they leave the activity.
            toolbar.setNavigationOnClickListener { onBackPressed() }
        }
        val bundle = bundleOf(
            "uuid" to navArgs.uuid
        )
        navController.setGraph(navGraphId, bundle)
    }
}
