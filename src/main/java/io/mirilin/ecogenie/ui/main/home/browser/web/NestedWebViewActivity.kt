/*
 * Activity that shows one web page inside its own navigation host. On create it inflates the
 * nav_webview_browser graph, makes webViewFragment the start destination and sets the graph with
 * the url taken from its launch arguments, so the fragment opens straight on that page.
 */
package io.mirilin.ecogenie.ui.main.home.browser.web

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import io.mirilin.ecogenie.feneecohome.R
import navargs.NestedWebViewArgs
import ui.base.BaseActivity

class NestedWebViewActivity : BaseActivity() {

    private val navArgs by navArgs<NestedWebViewArgs>()
    private lateinit var navController: NavController
    private lateinit var navGraph: NavGraph

    override val layoutId: Int
        get() = R.layout.activity_nested_webview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navController = findNavController(R.id.navHostFragment)

        val host =
            supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Then we need to retrieve a NavInflater so that we can inflate our graph
        val inflater = host.navController.navInflater
        navGraph = inflater.inflate(R.navigation.nav_webview_browser)

        navController = host.navController

        // Set before setGraph, since the start destination is fixed when the graph is attached.
        navGraph.setStartDestination(R.id.webViewFragment)

        // The "url" key must match the argument name WebViewFragmentArgs reads.
        navController.setGraph(navGraph, bundleOf("url" to navArgs.url))
    }
}
