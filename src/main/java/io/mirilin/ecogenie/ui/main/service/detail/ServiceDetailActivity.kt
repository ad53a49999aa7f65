/*
 * Hosts the service detail navigation graph under a toolbar with an up button. The graph is
 * inflated by hand so its start destination can come from the launching intent's destinationId
 * argument. It falls back to R.id.serviceDetail when the intent has no extras, and the same extras
 * are then handed to the graph as the start destination's arguments.
 */
package io.mirilin.ecogenie.ui.main.service.detail

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import ui.base.BaseActivity
import io.mirilin.ecogenie.feneecohome.R
import devicedetail.args.ClickDispatcher
import app.lanririx.ServiceDetailActivityArgs

class ServiceDetailActivity : BaseActivity() {
    override val layoutId: Int
        get() = R.layout.activity_service_detail

    lateinit var navController: NavController
    lateinit var navGraph: NavGraph

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(ClickDispatcher(this, 12))

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        navController = navHostFragment.navController

        navGraph = navController.navInflater.inflate(R.navigation.nav_service_detail)

        // Must run before setGraph, because the controller navigates to the start destination as
        // soon as the graph is applied.
        navGraph.setStartDestination(intent.extras?.let {
            val args = ServiceDetailActivityArgs.fromBundle(it)
            args.destinationId
        } ?: R.id.serviceDetail)
        navController.setGraph(navGraph, intent.extras)
    }
}
