/*
 * Installs the fragment's toolbar as the host activity's support action bar, optionally swaps its
 * title for an inflated custom layout, and binds the toolbar to the fragment's navigation
 * controller. Call it only once the fragment has a view, because a null view throws; a host that
 * isn't an AppCompatActivity gets null back and nothing is set up.
 */
package io.mirilin.ecogenie.architecture.ui.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import io.mirilin.ecogenie.feneecohome.R

fun NDBaseFragment.setupActionBar(
    view: View?,
    @IdRes toolbarId: Int,
    @LayoutRes homeLayoutRes : Int?
) : ActionBar? {
    val binding = view ?: throw IllegalArgumentException("fragment view cannot be null")


    val toolbar = binding.findViewById<Toolbar>(toolbarId)


    val activity = this.requireActivity()
    // A host that isn't AppCompat returns before any action bar or navigation wiring, so the
    // toolbar stays unbound.
    val supportActivity = activity as? AppCompatActivity ?: return null;

    supportActivity.apply {
        setSupportActionBar(toolbar)
    }

    // This is read after setSupportActionBar, so it wraps the fragment's toolbar.
    val actionBar = supportActivity.supportActionBar;

    if(homeLayoutRes != null) {
        // Passing only DISPLAY_SHOW_CUSTOM replaces all the other display flags, so the title and
        // home options are cleared too.
        actionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        actionBar?.setCustomView(
            LayoutInflater.from(this.requireContext()).inflate(homeLayoutRes, null),
            ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT
            )
        )
    }

    actionBar?.setDisplayShowTitleEnabled(false)

    val navController = findNavController()

    // Set up the toolbar with NavigationUI (this will also handle the up button)
    val appBarConfig = AppBarConfiguration.Builder(navController.graph)
        .setOpenableLayout(null)
        .setFallbackOnNavigateUpListener { false }
        .build()

    // Because of the fallback listener, up on a top-level destination does nothing.
    toolbar.setupWithNavController(navController, appBarConfig)

    return actionBar
}
