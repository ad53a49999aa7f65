/*
 * Wraps a Boolean lambda as a navigate-up listener and returns its result unchanged.
 */
package navigation.args

import androidx.navigation.ui.AppBarConfiguration

class NavigateUpListener(val action : () -> Boolean) : AppBarConfiguration.OnNavigateUpListener {
	override fun onNavigateUp(): Boolean {
		return action.invoke()
	}
}
