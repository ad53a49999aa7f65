/*
 * Hosts the sign-in navigation graph in nav_host_fragment and binds its controller to the support
 * action bar. onCreate may move the graph's start destination based on the launch arguments. It
 * then marks the top-level destinations, which show no Up arrow, and attaches the toolbar.
 * onSupportNavigateUp sends Up presses back to the same controller.
 */
package io.mirilin.ecogenie.ui.signin

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import androidx.navigation.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import io.mirilin.ecogenie.feneecohome.R
import devicedetail.args.NDBaseActivity
import signin.SignInArgs

class SignInActivity : NDBaseActivity() {
    /**
     * Parsed lazily from the launching intent's extras on first read, which happens inside
     * onCreate.
     */
    private val navArgs: SignInArgs by navArgs()
    override val layoutId: Int
        get() = R.layout.activity_sign_in

    override val isToolbarEnabled: Boolean
        get() = false
    private lateinit var appBarConfiguration: AppBarConfiguration
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val navController = findNavController(R.id.nav_host_fragment)
        // When the caller opts out of the default start, the graph is inflated again with
        // signinEntryFragment as start; assigning it to the controller navigates to that new
        // start.
        if (!navArgs.useDefaultStartDestination) {
            val navGraph = navController.navInflater.inflate(R.navigation.nav_sign_in)
            navGraph.setStartDestination(R.id.signinEntryFragment)
            navController.graph = navGraph
        }

        // Each of these destinations is considered a top level destination.
        appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.walkThroughFragment,
                R.id.signinEntryFragment,
                R.id.verificationCodeFragment,
                R.id.signUpVerify,
                R.id.signUpNameFragment
            )
        ) { false }

        // The toolbar is nullable, so a layout without R.id.toolbar still reaches
        // setSupportActionBar.
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        setupActionBarWithNavController(navController, appBarConfiguration)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The bar is fully configured before it is hidden, so title and Up state stay in step with
        // the controller if a screen shows it again.
        supportActionBar?.hide()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // navigateUp returns false when there is nothing to pop; only then does the activity's own
        // Up handling run.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }
}
