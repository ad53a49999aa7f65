/*
 * Hosts the image gallery. It inflates the image-browser navigation graph, makes the gallery
 * fragment the start destination, and hands the launching intent's extras to it as start
 * arguments. Those extras are where GalleryFragment reads its packet.
 */
package io.mirilin.ecogenie.ui.gallery

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import ui.base.BaseActivity
import io.mirilin.ecogenie.feneecohome.R

class ImageGalleryActivity:BaseActivity() {
    private lateinit var navController: NavController
    private lateinit var navGraph: NavGraph

    override val layoutId: Int
        get() = R.layout.activity_image_gallery

    override fun onCreate(savedInstanceState: Bundle?) {
        window.statusBarColor = Color.BLACK
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        super.onCreate(savedInstanceState)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        navController = navHostFragment.navController
        navGraph = navController.navInflater.inflate(R.navigation.nav_image_browser)
        // The start destination is set in code, so it overrides whatever start the graph resource
        // declares.
        navGraph.setStartDestination(R.id.galleryFragment)
        navController.setGraph(navGraph, intent.extras)
    }
}
