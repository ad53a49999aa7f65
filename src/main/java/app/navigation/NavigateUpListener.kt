package app.navigation

import androidx.navigation.ui.AppBarConfiguration

/**
 * Listener for [AppBarConfiguration] that delegates navigating up to [action].
 */
class NavigateUpListener(val action: () -> Boolean, val kind: Int) : AppBarConfiguration.OnNavigateUpListener {
    /**
     * The Boolean from action is returned as whether navigating up was handled.
     */
    override fun onNavigateUp(): Boolean = action()
}
