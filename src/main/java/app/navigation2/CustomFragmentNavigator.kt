package app.navigation2

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

/**
 * Hides the current fragment instead of replacing it, and reuses fragments already
 * added under the destination's id as tag.
 */
@Navigator.Name("custom_fragment")
class CustomFragmentNavigator(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
) : FragmentNavigator(context, fragmentManager, containerId) {
    /**
     * Returns the destination only on the first navigation, when no primary fragment exists yet.
     * Later calls return null, which tells NavController no new back stack entry was added.
     */
    override fun navigate(
        destination: Destination,
        bundle: Bundle?,
        options: NavOptions?,
        extras: Navigator.Extras?
    ): NavDestination? {
        return fragmentManager.run {
            // The destination id becomes the fragment tag, so each destination has at most one
            // fragment and navigating back to it reuses that fragment.
            val previousFragmentTag = destination.id.toString()
            val transaction = beginTransaction()

            var initialNavigate = false
            val currentFragment = primaryNavigationFragment
            if (currentFragment != null) {
                // Hidden rather than removed, so the current fragment keeps its view and state.
                transaction.hide(currentFragment)
            } else {
                initialNavigate = true
            }

            var fragment = findFragmentByTag(previousFragmentTag)
            if (fragment == null) {
                val className = destination.className
                fragment =
                    fragmentFactory.instantiate(context.classLoader, className)
                if (bundle != null) {
                    fragment.arguments = bundle
                }
                transaction.add(containerId, fragment, previousFragmentTag)
                // Only newly created fragments are pushed on the fragment back stack; reused ones
                // are just attached and shown.
                transaction.addToBackStack(previousFragmentTag)
                baseFragmentStack.push(destination.id)
            } else {
                transaction.attach(fragment)
                transaction.show(fragment)
            }
            transaction.setPrimaryNavigationFragment(fragment)
            transaction.setReorderingAllowed(true)
            // Still commits after state is saved, so an Activity being stopped does not crash this
            // call.
            transaction.commitAllowingStateLoss()

            if (initialNavigate) {
                destination
            } else {
                null
            }
        }
    }

    companion object {
        /** Destination ids of the fragments added so far, newest on top (the toolbar's up button pops it). */
        val baseFragmentStack = java.util.Stack<Int>()
    }
}
