/*
 * Navigation requests, where NavTo carries the NavDirections to navigate with.
 */
package app.events

import androidx.navigation.NavDirections

sealed class NavigationEvent {
    data class NavTo(val directions: NavDirections) : NavigationEvent()
}
