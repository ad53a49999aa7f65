package io.mirilin.ecogenie.ui.main

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import app.main.MainActivityArgs
import app.main.MainActivityBase
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.mirilin.ecogenie.architecture.ui.activity.SwitchObserver
import io.mirilin.ecogenie.architecture.ui.fragment.ObserverDispatcher
import io.mirilin.ecogenie.architecture.ui.fragment.TaggedChangeObserver
import io.mirilin.ecogenie.fcm.checkPlayServices
import io.mirilin.ecogenie.feneecohome.R

/**
 * The main screen: four tabs (MainTab) in the bottom navigation, each tab's graph in its own nav
 * host (kept with its pages while another tab shows), the coach-mark overlay over the device tab,
 * and the device deep link that SplashActivity or a notification passes in MainActivityArgs.
 */
class MainActivity : MainActivityBase() {
    override val layoutId: Int
        get() = R.layout.activity_main

    val viewModel: MainActivityViewModel by viewModels()

    private val bottomBarViewModel: BottomBarBehaviorViewModel by viewModels()

    private val args: MainActivityArgs by navArgs()

    lateinit var bottomNavigationView: BottomNavigationView

    /** Elevation of the bottom bar, put back when the coach overlay goes. */
    var bottomNavElevation = 0f

    /** The selected tab's nav controller; navigation events and the coach overlay go through it. */
    @JvmField
    var currentNavController: LiveData<NavController>? = null

    /** Each tab's nav host, by its menu item id (the id of the tab's graph). */
    private val tabHosts = mutableMapOf<Int, NavHostFragment>()

    /** Back on another tab's first page goes to Home. */
    private val backToHome = onBackPressedDispatcher.addCallback(enabled = false) {
        bottomNavigationView.selectedItemId = R.id.nav_bottom_tab_home
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The signed-in screen (after sign-in, sign-up or a saved account): register for push.
        checkPlayServices()
        bottomNavigationView = findViewById(R.id.bottomNav)
        bottomNavElevation = bottomNavigationView.elevation
        currentNavController = MutableLiveData()
        listOf(R.navigation.nav_bottom_tab_home, R.navigation.nav_bottom_tab_device, R.navigation.nav_bottom_tab_service,
            R.navigation.nav_bottom_tab_account).forEach { graph ->
            val host = supportFragmentManager.findFragmentByTag("tab$graph") as NavHostFragment?
                ?: NavHostFragment.create(graph).also { supportFragmentManager.beginTransaction().add(R.id.main_nav_host, it, "tab$graph").commitNow() }
            tabHosts[host.navController.graph.id] = host
        }
        bottomNavigationView.setOnItemSelectedListener { showTab(it.itemId); true }
        bottomNavigationView.setOnItemReselectedListener { bottomBarViewModel.selectedMenuItem.value = it }
        val shown = tabHosts.entries.firstOrNull { it.value == supportFragmentManager.primaryNavigationFragment }?.key
        showTab(shown ?: R.id.nav_bottom_tab_home)

        if (savedInstanceState == null) {
            args.initialTab.takeIf { it != 0 }?.let { bottomNavigationView.selectedItemId = it }
            if (args.model != null && (args.deviceUuid != null || args.gatewayUuid != null)) {
                viewModel.handleDeviceDeepLink(args)
            }
        }
        viewModel.deepLinkEvents.observe(this, SwitchObserver(this, 26))
        viewModel.coachConfigs.observe(this, ObserverDispatcher(this, 21))
        viewModel.coachViewStateLive.observe(this, TaggedChangeObserver(this, 20))
    }

    /** Shows the tab's nav host (the others are detached and keep their pages) and makes its controller current. */
    private fun showTab(id: Int) {
        val host = tabHosts.getValue(id)
        supportFragmentManager.beginTransaction().apply { tabHosts.values.forEach { if (it == host) attach(it) else detach(it) } }
            .setPrimaryNavigationFragment(host).commitNow()
        (currentNavController as MutableLiveData).value = host.navController
        backToHome.isEnabled = id != R.id.nav_bottom_tab_home
    }

    override fun onSupportNavigateUp(): Boolean =
        currentNavController?.value?.navigateUp() == true || super.onSupportNavigateUp()
}
