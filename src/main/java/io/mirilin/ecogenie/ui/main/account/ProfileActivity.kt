/*
 * Hosts the profile navigation graph and binds the toolbar to it, so the toolbar title and up
 * arrow follow the current destination and the arrow acts as a back press.
 */
package io.mirilin.ecogenie.ui.main.account

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import devicedetail.args.NDBaseActivity
import io.mirilin.ecogenie.feneecohome.R

class ProfileActivity : NDBaseActivity() {

    override val layoutId: Int
        get() = R.layout.activity_profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val navController = findNavController(R.id.profile_nav_host_fragment)

        // Only verificationCodeFragment is a top-level destination, so it alone shows no up arrow;
        // there is no drawer, and the fallback returns false when up cannot be handled.
        val appBarConfiguration = AppBarConfiguration
            .Builder(R.id.verificationCodeFragment)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        // Without a toolbar in the layout, no action bar setup is done.
        findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            setSupportActionBar(toolbar)
            setupActionBarWithNavController(navController, appBarConfiguration)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setHomeButtonEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(true)
            toolbar.setNavigationOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

}
