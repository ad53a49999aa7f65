/*
 * Lists the main bottom-bar tabs, each with a raw string key, and maps each tab to its
 * bottom-navigation menu item id.
 */
package io.mirilin.ecogenie.ui.main

import io.mirilin.ecogenie.feneecohome.R

enum class MainTab(val raw: String) {
    HOME("home"),
    DEVICE("device"),
    SERVICE("service"),
    ACCOUNT("account");

    fun getTabId(): Int {
        return when (this) {
            HOME -> R.id.nav_bottom_tab_home
            DEVICE -> R.id.nav_bottom_tab_device
            SERVICE -> R.id.nav_bottom_tab_service
            ACCOUNT -> R.id.nav_bottom_tab_account
        }
    }

    companion object
}
