/*
 * Sets up a settings screen in onCreate, which subclasses cannot override. It wires the toolbar's
 * up button, looks up the navigation host and stores its controller. It then hands the graph named
 * by getNavGraphId to applyNavGraph, with the launching intent's extras as start arguments.
 */
package app.devicesettings2

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import io.mirilin.ecogenie.feneecohome.R
import ui.base.BaseActivity

abstract class DeviceSettingsActivity : BaseActivity() {

    companion object {
        const val NONE = 0
    }

    override val layoutId = R.layout.activity_device_settings

    /**
     * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
        private set

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no toolbar in the layout, the action bar setup is skipped.
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            setSupportActionBar(this)

            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setHomeButtonEnabled(true)
                setDisplayShowTitleEnabled(false)
            }

            this.setNavigationOnClickListener { onSupportNavigateUp() }
        }

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.device_settings_nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // navController must already be assigned here because the default applyNavGraph uses it.
        applyNavGraph(navController.navInflater.inflate(getNavGraphId()), intent.extras)
    }

    abstract fun getNavGraphId(): Int

    open fun applyNavGraph(navGraph: NavGraph, bundle: Bundle?) {
        navController.setGraph(navGraph, bundle)
    }
}
