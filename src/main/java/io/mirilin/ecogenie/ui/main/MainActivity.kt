package io.mirilin.ecogenie.ui.main

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import androidx.navigation.ui.setupWithNavController
import app.main.MainActivityArgs
import app.main.MainActivityBase
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.mirilin.ecogenie.architecture.ui.activity.SwitchObserver
import io.mirilin.ecogenie.architecture.ui.fragment.ObserverDispatcher
import io.mirilin.ecogenie.architecture.ui.fragment.TaggedChangeObserver
import io.mirilin.ecogenie.fcm.checkPlayServices
import io.mirilin.ecogenie.feneecohome.R

/**
 * The main screen: four tabs (MainTab) in the bottom navigation, each with its own back stack in
 * the one nav host, the coach-mark overlay over the device tab, and the device deep link that
 * SplashActivity or a notification passes in MainActivityArgs.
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

    /** The nav controller of the tabs; navigation events and the coach overlay go through it. */
    @JvmField
    var currentNavController: LiveData<NavController>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The signed-in screen (after sign-in, sign-up or a saved account): register for push.
        checkPlayServices()
        bottomNavigationView = findViewById(R.id.bottomNav)
        bottomNavElevation = bottomNavigationView.elevation
        val navController = (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).navController
        bottomNavigationView.setupWithNavController(navController)
        bottomNavigationView.setOnItemReselectedListener { bottomBarViewModel.selectedMenuItem.value = it }
        currentNavController = MutableLiveData(navController)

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

    override fun onSupportNavigateUp(): Boolean =
        currentNavController?.value?.navigateUp() == true || super.onSupportNavigateUp()
}
