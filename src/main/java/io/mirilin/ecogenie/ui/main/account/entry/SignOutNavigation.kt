/*
 * Opens the login activity destination from the account screen through the navigation graph, then
 * finishes the hosting activity.
 */
package io.mirilin.ecogenie.ui.main.account.entry

import androidx.navigation.fragment.findNavController
import io.mirilin.ecogenie.feneecohome.R

internal class SignOutNavigation(
    private val fragment: AccountEntryFragment
) : () -> Unit {

    override fun invoke() {
        fragment.apply {
            findNavController()
                .navigate(R.id.action_accountEntry_to_nav_bottom_tab_account_loginActivity)
        }
        // Finishing after navigate removes the current activity, so Back does not return to it.
        fragment.requireActivity().finish()
    }
}
